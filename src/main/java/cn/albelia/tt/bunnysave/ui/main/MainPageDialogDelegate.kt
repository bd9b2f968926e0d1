/*
 * Runs the dialog sequence the main screen shows on creation, as a lifecycle observer of the given
 * activity. On ON_CREATE it either shows an interstitial ad first or goes straight to a delayed
 * clipboard read, whose decrypted token is routed by type to MainPageDialogsViewModel or to a
 * locally built search result. Results come back through the view model's LiveData and are queued
 * as search or token dialogs in MainPageDialogQueue, each shown only if the activity is resumed.
 * BaseApplication.processType gates the clipboard read for the whole process, while
 * clipboardChecked and updateDialogPosted are flipped from the Java listeners through the
 * companion functions.
 */
package cn.albelia.tt.bunnysave.ui.main

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.account.AppConfigManager
import app.main.dialog.listener.MainDialogInterListener
import app.main.dialog.listener.SearchDialogDismissListener
import app.main.dialog.listener.TokenDialogListener
import app.config.AgreementLinks
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.event.AppNeedClipboard
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.events.UpDataDialogEvent
import cn.albelia.tt.bunnysave.model.beans.KeyWordSearchResult
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.albelia.tt.bunnysave.model.beans.TokenInfo
import cn.albelia.tt.bunnysave.ui.main.dialog.MainPageDialogQueue
import cn.albelia.tt.bunnysave.utils.ClipBoardUtil
import cn.albelia.tt.bunnysave.widget.dialog.AppSearchDialog
import cn.albelia.tt.bunnysave.widget.dialog.AppTokenDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import app.sdk.core.ad.InterstitialAdManager
import app.base.common.util.tools.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainPageDialogDelegate(private val activity: AppCompatActivity) : LifecycleObserver {
    /**
     * Activity-scoped view model, resolved lazily on first access through dialogsViewModel.
     */
    private val viewModelLazy = activity.viewModels<MainPageDialogsViewModel>()

    private val dialogsViewModel
        get() = viewModelLazy.value

    /**
     * Kept so that a search Error with status 1923 can fall back to a locally built result from
     * the same clipboard content.
     */
    private var lastClipData: ClipBoardUtil.TokenDecryptResult? = null

    /**
     * When true at creation, the interstitial is skipped and the clipboard is checked directly; it
     * is set from outside through setClipboardChecked.
     */
    private var clipboardChecked = false

    fun getActivity(): AppCompatActivity = activity

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreate() {
        if (activity is MainActivity) {
            // The shared queue is emptied only when the host is MainActivity, dropping dialogs
            // queued earlier.
            MainPageDialogQueue.clear()
        }
        dialogsViewModel.searchResultLiveData.observe(activity) { onApiResult(it) }
        dialogsViewModel.tokenInfoLiveData.observe(activity) { onTokenInfo(it) }
        LiveEventBus.get(AppNeedClipboard::class.java).observe(activity) { onNeedClipboard(it) }

        if (clipboardChecked) {
            checkClipBoard()
        } else {
            showInterstitialIfNeeded()
        }
    }

    private fun showInterstitialIfNeeded() {
        // Only MainActivity takes this path, and only before the clipboard is marked checked; in
        // any other case nothing happens here.
        if (activity is MainActivity && !clipboardChecked) {
            // Unless the advert flag is true (null or false) no interstitial is shown and the
            // clipboard is checked at once; true lets it show.
            if(AppConfigManager.getAdvertAppConfig() != true) {
                checkClipBoard()
                return
            }
            // The listener receives this delegate so it can start the clipboard check through
            // checkClipBoardNow.
            InterstitialAdManager.show(activity,MainDialogInterListener(this))
        }
    }

    /**
     * Ensures this delegate posts UpDataDialogEvent at most once from an empty clipboard read; the
     * listeners can read or reset it.
     */
    private var updateDialogPosted = false

    private fun checkClipBoard() {
        activity.lifecycleScope.launch {
            // The coroutine lives in the activity's lifecycleScope, so the 500 ms wait and the
            // read are dropped if the activity is destroyed first.
            delay(500)

            // The clipboard is read once, until an AppNeedClipboard event resets the state to 1
            if (BaseApplication.processType == 2) {
                return@launch
            }
            // Set before reading, so a second check started in the meantime finds the value 2 and
            // returns.
            BaseApplication.processType = 2


            val result = ClipBoardUtil.readDecryptedToken(activity)
            if (result != null) {
                // The clipboard is cleared after a successful decrypt so the same content is not
                // handled twice.
                ClipBoardUtil.clearClipboard(activity)
                ClipBoardUtil.enabled = true

                lastClipData = result

                // TAOBAO and SEARCH go to dispatch with codes 2 and 3, URL goes through the domain
                // whitelist, and any other type is ignored.
                when (result.type) {
                    ClipBoardUtil.TokenType.BRILETIA -> {
                        dialogsViewModel.dispatchBriletiaToken(result.matchedContent)
                    }

                    ClipBoardUtil.TokenType.TAOBAO -> {
                        dialogsViewModel.dispatch(2, result.matchedContent)
                    }

                    ClipBoardUtil.TokenType.URL -> {
                        handleClipboardText(result)
                    }

                    ClipBoardUtil.TokenType.SEARCH -> {
                        dialogsViewModel.dispatch(3, result.matchedContent)
                    }

                    else -> {
                    }
                }
            } else {
                // With no token, the update dialog is requested instead, so from this path the
                // update prompt shows only when the clipboard yields nothing.
                ClipBoardUtil.enabled = false

                if (!updateDialogPosted) {
                    LiveEventBus.get(UpDataDialogEvent::class.java).post(UpDataDialogEvent())
                    updateDialogPosted = true
                }
            }

        }
    }

    /**
     * Builds a result without the server: the title is the raw text and the link is searchUrl plus
     * that text, so "abc" gives searchUrl + "abc". is_logCal true marks it as local, whereas
     * server results get false in handleSearchResult.
     */
    private fun showLinkSearchResult(data: ClipBoardUtil.TokenDecryptResult?) {
        if (data != null && !AppConfigManager.isSearchTextClosed) {
            val keyWordSearchResult = KeyWordSearchResult()
            val goodInfo = RecommendGood()
            goodInfo.title = data.originContent
            keyWordSearchResult.goods_info = goodInfo
            keyWordSearchResult.is_logCal = true
            keyWordSearchResult.link = AgreementLinks.searchUrl + data.originContent
            showSearchDialog(keyWordSearchResult)
        }
    }

    private fun onTokenInfo(data: TokenInfo) {
        showTokenDialog(data)
    }

    private fun onApiResult(data: APIResult<KeyWordSearchResult>) {
        handleSearchResult(data)

    }

    private fun onNeedClipboard(data: AppNeedClipboard) {
        // Sets the gate back to 1 so the next checkClipBoard reads the clipboard again.
        BaseApplication.processType = 1
    }

    /**
     * The first whitelisted domain found inside the matched content dispatches the original text
     * with code 1 and stops; with no match, or an empty whitelist, a local search result is shown.
     */
    private fun handleClipboardText(text: ClipBoardUtil.TokenDecryptResult) {
        Logger.log("HostWhiteList", AppConfigManager.searchWhiteDomains.toString())
        for (domain in AppConfigManager.searchWhiteDomains) {
            Logger.log("HostWhiteList", text.matchedContent + "  : " + domain)
            if (text.matchedContent.contains(domain)) {
                dialogsViewModel.dispatch(1, text.originContent)
                return
            }
        }
        showLinkSearchResult(text)

    }


    private fun handleSearchResult(result: APIResult<KeyWordSearchResult>) {
        when (result) {
            is APIResult.Success -> {
                result.data.is_logCal = false
                showSearchDialog(result.data)
            }

            is APIResult.Error -> {
                // Only this status falls back to the local result; other errors and non-Success
                // results show nothing.
                if (result.exception.status == 1923) {
                    showLinkSearchResult(lastClipData)
                }
            }

            else -> {}
        }
    }

    private fun showSearchDialog(result: KeyWordSearchResult) {
        // The lambda returns true when the dialog was shown and false when the activity was not
        // resumed.
        MainPageDialogQueue.enqueue(MainPageDialogQueue.DialogType.SEARCH) {
            if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                val searchDialog = AppSearchDialog()
                searchDialog.setData(result, SearchDialogDismissListener(searchDialog, this))
                searchDialog.show(activity.supportFragmentManager, "search_dialog")
                true
            } else {
                false
            }
        }
    }

    companion object {
        // For the Java listeners: the interstitial's end starts the clipboard check, and the update
        // dialog is asked for at most once.
        @JvmStatic
        fun checkClipBoardNow(delegate: MainPageDialogDelegate) = delegate.checkClipBoard()

        @JvmStatic
        fun setClipboardChecked(delegate: MainPageDialogDelegate, checked: Boolean) {
            delegate.clipboardChecked = checked
        }

        @JvmStatic
        fun isUpdateDialogPosted(delegate: MainPageDialogDelegate): Boolean = delegate.updateDialogPosted

        @JvmStatic
        fun setUpdateDialogPosted(delegate: MainPageDialogDelegate, posted: Boolean) {
            delegate.updateDialogPosted = posted
        }
    }

    private fun showTokenDialog(result: TokenInfo) {
        // The token dialog follows the same rule: it is shown only while the activity is resumed,
        // and the lambda reports true or false.
        MainPageDialogQueue.enqueue(MainPageDialogQueue.DialogType.TOKEN) {
            if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                val tokenDialog = AppTokenDialog()
                // The listener gets the delegate itself.
                tokenDialog.setData(result, TokenDialogListener(this@MainPageDialogDelegate, tokenDialog))
                tokenDialog.show(activity.supportFragmentManager, "token_dialog")
                true
            } else {
                false
            }
        }
    }

}
