/*
 * Fetches the event popup for a screen, shows it as an AppEventDialog and dismisses it once the
 * page it links to is opened. showPopup starts the request in the host's lifecycleScope, so the
 * work is cancelled together with the activity or fragment. The network call runs on
 * Dispatchers.Default, and a successful result goes to a PopupEventCollector along with the page
 * and the fragment manager. showEventDialog records each dialog it shows under its target URL, and
 * a WebPageOpenEvent for that URL closes the matching dialog.
 */
package app.account

import android.util.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.buriedpoint.BuriedPointEventKeys
import cn.albelia.tt.bunnysave.events.WebPageOpenEvent
import cn.albelia.tt.bunnysave.model.beans.AppPopupWindowPage
import cn.albelia.tt.bunnysave.model.beans.EventDialogInfo
import cn.albelia.tt.bunnysave.widget.dialog.AppEventDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import app.analytics.events.EventTracker2
import app.config.remote.AppApi
import common.core.router.AppRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object PopupDialogManager {

    /**
     * Keyed by the dialog's target URL, so a second dialog with the same target replaces the first
     * entry; weak references keep this map from holding dismissed dialogs in memory.
     */
    private val activeDialogs = ArrayMap<String, WeakReference<AppEventDialog>>()

    init {
        // observeForever has no lifecycle owner, so this listener stays registered for as long as
        // the object exists.
        LiveEventBus.get(WebPageOpenEvent::class.java).observeForever(this::onWebPageOpen)
    }

    private fun onWebPageOpen(event: WebPageOpenEvent) {
        // Dismiss the dialog that points at the opened page and forget it.
        activeDialogs[event.url]?.get()?.dismissAllowingStateLoss()
        // The entry is removed even when the reference has already been cleared, so opened URLs
        // leave no stale keys behind.
        activeDialogs.remove(event.url)
    }

    fun showPopup(activity: FragmentActivity, page: AppPopupWindowPage) {
        activity.lifecycleScope.launch {
            collectAndShowPopup(page, activity.supportFragmentManager)
        }
    }

    fun showPopup(fragment: Fragment, page: AppPopupWindowPage) {
        fragment.lifecycleScope.launch {
            collectAndShowPopup(page, fragment.childFragmentManager)
        }
    }

    private suspend fun collectAndShowPopup(page: AppPopupWindowPage, fragmentManager: FragmentManager) {
        flow {
            val result = AppApi.getEventDialogInfo(page.value)
            // A failed result emits nothing, so the collector never runs and no dialog is shown.
            if (result is APIResult.Success) {
                emit(result.data)
            }
        }.flowOn(Dispatchers.Default).collect(PopupEventCollector<EventDialogInfo>(page, fragmentManager))
    }

    fun showEventDialog(page: AppPopupWindowPage, fragmentManager: FragmentManager, dialogInfo: EventDialogInfo) {
        val dialog = AppEventDialog()
        // A click sends a PageBrowsing event tagged with the page and the dialog title, then
        // routes to the clicked url, which need not equal dialogInfo.target.
        val onBtnClick: (url: String)->Unit = { url ->
            EventTracker2
                .create("PageBrowsing")
                .putString(BuriedPointEventKeys.pageName, "活动弹窗")
                .putString(BuriedPointEventKeys.pageModule, page.value)
                .putString(BuriedPointEventKeys.elementName, dialogInfo.title)
                .send()
            AppRouter.open(BaseApplication.context(), url)
        }
        dialog.setData(dialogInfo, onBtnClick)
        dialog.show(fragmentManager, "event_dialog")
        // Registered after show under the target URL, so a later WebPageOpenEvent with exactly
        // that URL dismisses this dialog.
        activeDialogs[dialogInfo.target] = WeakReference(dialog)
    }
}
