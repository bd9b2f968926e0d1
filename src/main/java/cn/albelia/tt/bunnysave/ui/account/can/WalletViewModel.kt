/*
 * Loads wallet data from WalletRepository and publishes it to screens through LiveData; it also
 * binds withdrawal accounts, submits withdrawals and links a WeChat account. Each loader first
 * posts a loading state to the base class's _refreshState or _uiState, then starts a coroutine.
 * That coroutine posts the data and a success state, or a failure state. For WeChat,
 * startWeixinLogin registers this object on LiveEventBus and sends a SendAuth request carrying a
 * unique state string. onChanged hands the reply to handleWeixinLoginResult, which continues only
 * when that state matches, and bindWeixinCode then exchanges the code for user info.
 */
package cn.albelia.tt.bunnysave.ui.account.can

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.briletia.gumpert.umeng.WeiXinLoginEvent
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.PaymentDetailsBean
import cn.albelia.tt.bunnysave.model.beans.ReceiptInfo
import cn.albelia.tt.bunnysave.model.beans.TaskRewardRecord
import cn.albelia.tt.bunnysave.model.beans.WalletInfo
import cn.albelia.tt.bunnysave.model.beans.WithdrawalAccountInfo
import cn.albelia.tt.bunnysave.model.beans.WithdrawalConfig
import cn.albelia.tt.bunnysave.model.beans.WithdrawalInfo
import app.account.LoginManager
import app.config.remote.WalletRepository
import shared.common.base.kit.util.ext.showToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch

/**
 * Acts as the WeiXinLoginEvent observer itself, but is only registered once startWeixinLogin runs,
 * not at construction.
 */
class WalletViewModel : BaseViewModel(), Observer<WeiXinLoginEvent> {
  /**
   * Each private MutableLiveData is written only here and exposed read-only through its paired
   * public property.
   */
  private val walletInfo: MutableLiveData<WalletInfo> = MutableLiveData()
  val walletInfoData: LiveData<WalletInfo> = walletInfo

  private val paymentDetails: MutableLiveData<PaymentDetailsBean> = MutableLiveData()
  val paymentDetailsData: LiveData<PaymentDetailsBean> = paymentDetails

  /**
   * Left mutable and public; bindWeixinCode posts "1" here after a successful bind.
   */
  val weixinBindState: MutableLiveData<String> = MutableLiveData()

  private val receiptInfo: MutableLiveData<ReceiptInfo> = MutableLiveData()
  val receiptInfoData: LiveData<ReceiptInfo> = receiptInfo

  private val withdrawalInfo: MutableLiveData<WithdrawalInfo> = MutableLiveData()
  val withdrawalInfoData: LiveData<WithdrawalInfo> = withdrawalInfo

  private val taskRewardRecords: MutableLiveData<List<TaskRewardRecord>> = MutableLiveData()
  val taskRewardRecordsData: LiveData<List<TaskRewardRecord>> = taskRewardRecords

  private val withdrawalAccount: MutableLiveData<WithdrawalAccountInfo> = MutableLiveData()
  val withdrawalAccountData: LiveData<WithdrawalAccountInfo> = withdrawalAccount

  private val requestResult: MutableLiveData<APIResult<Any>> = MutableLiveData()
  val requestResultData: LiveData<APIResult<Any>> = requestResult

  private val withdrawalConfig: MutableLiveData<WithdrawalConfig> = MutableLiveData()
  val withdrawalConfigData: LiveData<WithdrawalConfig> = withdrawalConfig

  //刷新
  fun loadWalletInfo() {
    // postValue lets the coroutine report from any thread, and the REFRESHING state is posted
    // before launch so the indicator appears at once.
    _refreshState.postValue(RefreshState.REFRESHING)
    launch("getWalletInfo") {
      val result = WalletRepository.getWalletInfo()
      if (result is APIResult.Success) {
        _refreshState.postValue(RefreshState.REFRESH_SUCCESS)
        walletInfo.postValue(result.data)
      } else {
        // On failure walletInfo keeps whatever value it last held.
        _refreshState.postValue(RefreshState.REFRESH_FAILED)
      }
    }
  }

  //刷新
  fun loadWalletList() {
    // Shares _refreshState with loadWalletInfo, so when both run, whichever result is posted last
    // decides the shown state.
    _refreshState.postValue(RefreshState.REFRESHING)
    launch("getWalletList") {
      val result = WalletRepository.getPaymentDetails()
      if (result is APIResult.Success) {
        _refreshState.postValue(RefreshState.REFRESH_SUCCESS)
        paymentDetails.postValue(result.data)
      } else {
        _refreshState.postValue(RefreshState.REFRESH_FAILED)
      }
    }
  }

  fun loadWithdrawalConfig() {
    _uiState.postValue(UiState.IS_LOADING)
    launch("getWithdrawalConfig") {
      val result = WalletRepository.getWithdrawalConfig()
      if (result is APIResult.Success) {
        // The config is posted before IS_SUCCESS, so an observer reacting to success can already
        // read it.
        withdrawalConfig.postValue(result.data)
        _uiState.postValue(UiState.IS_SUCCESS)
      } else {
        _uiState.postValue(UiState.IS_ERROR)
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // observeForever is not tied to a lifecycle, so without this removal the bus would keep
    // delivering events to a cleared ViewModel.
    LiveEventBus.get(WeiXinLoginEvent::class.java).removeObserver(this)
  }

  //分页加载记录
  fun loadReceiptRecords(page: Int) {
    // LOADING_MORE is posted for every page, and the final state is chosen by RefreshState from
    // the page number.
    _refreshState.postValue(RefreshState.LOADING_MORE)
    launch("getReceiptRecords") {
      val result = WalletRepository.getReceipt(page)
      if (result is APIResult.Success) {
        receiptInfo.postValue(result.data)
        _refreshState.postValue(RefreshState.getSuccessState(page))
      } else {
        _refreshState.postValue(RefreshState.getFailedState(page))
      }
    }
  }

  //分页加载记录
  fun loadTaskRecords(page: Int) {
    _refreshState.postValue(RefreshState.LOADING_MORE)
    launch("getTasKRecords") {
      val result = WalletRepository.getTaskReward(page)
      if (result is APIResult.Success) {
        // Only the task_reward list is published; the rest of the response is dropped.
        taskRewardRecords.postValue(result.data.task_reward)
        _refreshState.postValue(RefreshState.getSuccessState(page))
      } else {
        _refreshState.postValue(RefreshState.getFailedState(page))
      }
    }
  }

  //分页加载记录
  fun loadWithdrawalRecords(page: Int) {
    _refreshState.postValue(RefreshState.LOADING_MORE)
    launch("getWithdrawalRecords") {
      val result = WalletRepository.getWithdrawalInfo(page)
      if (result is APIResult.Success) {
        withdrawalInfo.postValue(result.data)
        _refreshState.postValue(RefreshState.getSuccessState(page))
      } else {
        _refreshState.postValue(RefreshState.getFailedState(page))
      }
    }
  }

  //绑定提现账号
  fun bindAccount(name: String, account: String, isEdit: Boolean) {
    _uiState.postValue(UiState.IS_LOADING)
    launch("bindAccount") {
      // isEdit false calls updateWithdrawalAccount and true calls createWithdrawalAccount.
      val result = if (!isEdit) {
        WalletRepository.updateWithdrawalAccount(name, account)
      } else {
        WalletRepository.createWithdrawalAccount(name, account)
      }
      if (result is APIResult.Success) {
        // When rc_account is null, withdrawalAccount is left unchanged but IS_SUCCESS is still
        // posted.
        result.data.rc_account?.let { data -> withdrawalAccount.postValue(data) }
        _uiState.postValue(UiState.IS_SUCCESS)
      } else {
        _uiState.postValue(UiState.IS_ERROR)
      }
    }
  }

  fun requestWithdrawal(type: Int, amount: Float, account_way: String, accountId: Int) {
    launch("requestWithdrawal") {
      // No loading state is posted; the whole APIResult, success or error, goes to requestResult
      // for the screen to interpret.
      val result =
        WalletRepository.submitWithdrawal(type, amount, account_way, accountId)
      requestResult.postValue(result)
    }
  }

  /**
   * Holds the state of the most recent WeChat request; it stays empty until startWeixinLogin runs.
   */
  private var weixinState: String = ""

  fun startWeixinLogin(context: Context): Boolean {
    _uiState.postValue(UiState.IS_LOADING)
    LiveEventBus.get(WeiXinLoginEvent::class.java).observeForever(this)
    val req: SendAuth.Req = SendAuth.Req()
    req.scope = "snsapi_userinfo"
    // Combines this object's default toString, which is the class name plus a hash, with the
    // current millis. A reply carrying another instance's or an earlier request's state therefore
    // fails the check in handleWeixinLoginResult.
    weixinState = "${this}.${System.currentTimeMillis()}"
    req.state = weixinState
    // Returns whether sendReq accepted the request.
    return WXAPIFactory.createWXAPI(context, context.getString(R.string.weixin_key))
      .sendReq(req)
  }

  private fun handleWeixinLoginResult(state: String, code: String, errcode: Int) {
    // An ERR_OK reply whose state does not match is ignored and posts no state. Any other error
    // code posts IS_ERROR and shows a toast.
    if (errcode == BaseResp.ErrCode.ERR_OK) {
      if (weixinState == state) {
        bindWeixinCode(code)
      }
    } else {
      _uiState.postValue(UiState.IS_ERROR)
      BaseApplication.getContextDelegate().showToast("绑定微信失败")
    }
  }

  private fun bindWeixinCode(code: String) {
    // Launched with plain viewModelScope.launch instead of the tagged launch; a result that is
    // neither Success nor Error posts nothing.
    viewModelScope.launch {
      val result = WalletRepository.getUserInfo(code)
      if (result is APIResult.Success) {
        // User info is saved only when present, but "1" and IS_SUCCESS are posted in either case.
        result.data.user_info?.let { userInfo -> LoginManager.saveUserInfo(userInfo) }
        weixinBindState.postValue("1")
        BaseApplication.getContextDelegate().showToast("绑定微信成功")
        _uiState.postValue(UiState.IS_SUCCESS)
      } else if (result is APIResult.Error) {
        // Shows the server message when it is non-empty, otherwise a generic failure text.
        BaseApplication.getContextDelegate().showToast(
          if (result.exception.msg.isNotEmpty()) result.exception.msg else "请求失败"
        )
        _uiState.postValue(UiState.IS_ERROR)
      }
    }
  }

  /**
   * Receives the WeChat auth result that WXEntryActivity posts.
   */
  override fun onChanged(t: WeiXinLoginEvent) {
    // Unpacks the event and passes its state, code and errcode on for checking.
    t?.let {
      handleWeixinLoginResult(it.state, it.code, it.errcode)
    }
  }
}
