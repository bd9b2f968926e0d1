/*
 * Wraps each wallet endpoint of the API client's wallet service in a suspend function that returns
 * an APIResult. Every function looks up the service through ApiClient.instance at call time and
 * passes its arguments through unchanged. It hands the raw response to requireOk, or to
 * requireOkAny for submitWithdrawal, and runs that inside safeExecute from BaseRepository. The
 * object keeps no state of its own, so the functions need no call order.
 */
package app.config.remote

import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.model.beans.PaymentDetailsBean
import cn.albelia.tt.bunnysave.model.beans.ReceiptInfo
import cn.albelia.tt.bunnysave.model.beans.TaskRewardInfo
import cn.albelia.tt.bunnysave.model.beans.UserInfoResponse
import cn.albelia.tt.bunnysave.model.beans.WalletInfo
import cn.albelia.tt.bunnysave.model.beans.WalletMoneySavedInfo
import cn.albelia.tt.bunnysave.model.beans.WithdrawalAccountEditResponse
import cn.albelia.tt.bunnysave.model.beans.WithdrawalConfig
import cn.albelia.tt.bunnysave.model.beans.WithdrawalInfo
import app.net.api.ApiClient
import app.net.api.BaseRepository

/**
 * Wallet 相关数据仓库。
 */
object WalletRepository : BaseRepository() {

    /**
     * Returns this same singleton, so code going through instance and code using WalletRepository
     * directly share one object.
     */
    val instance: WalletRepository get() = this

    suspend fun getWalletInfo(): APIResult<WalletInfo> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.getWallet())
        }

    suspend fun getPaymentDetails(): APIResult<PaymentDetailsBean> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.getPaymentDetails())
        }

    suspend fun getWithdrawalConfig(): APIResult<WithdrawalConfig> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.getWithdrawalConfig())
        }

    /**
     * The page number goes to the service as given, with no bounds check here, so paging rules are
     * whatever getWithdrawals applies. The same holds for getReceipt, getTaskReward and
     * getWalletMoneySaved.
     */
    suspend fun getWithdrawalInfo(page: Int): APIResult<WithdrawalInfo> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.getWithdrawals(page))
        }

    suspend fun updateWithdrawalAccount(name: String, accountNumber: String): APIResult<WithdrawalAccountEditResponse> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.saveWithdrawalAccount(name, accountNumber))
        }

    suspend fun getReceipt(page: Int): APIResult<ReceiptInfo> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.getReceiptList(page))
        }

    suspend fun getTaskReward(page: Int): APIResult<TaskRewardInfo> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.getTaskRewards(page))
        }

    /**
     * Unlike the other functions, this one returns APIResult<out Any>, so callers get no typed
     * body from it.
     */
    suspend fun submitWithdrawal(type: Int, amount: Float, account_way: String, accountId: Int): APIResult<out Any> =
        // 此接口的响应交由 requireOkAny 处理
        safeExecute {
            requireOkAny(ApiClient.instance.walletApiService.createWithdrawal(type, amount, account_way, accountId))
        }

    suspend fun createWithdrawalAccount(name: String, accountNumber: String): APIResult<WithdrawalAccountEditResponse> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.updateWithdrawalAccount(name, accountNumber))
        }

    suspend fun getWalletMoneySaved(page: Int): APIResult<WalletMoneySavedInfo> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.getMoneySaved(page))
        }

    /**
     * Sends the given code to the service's bindWechat endpoint and returns its reply as a
     * UserInfoResponse.
     */
    suspend fun getUserInfo(code: String): APIResult<UserInfoResponse> =
        safeExecute {
            requireOk(ApiClient.instance.walletApiService.bindWechat(code))
        }
}
