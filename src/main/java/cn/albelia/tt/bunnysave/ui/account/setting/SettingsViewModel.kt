/*
 * Holds the settings screen's current city and loading state. The city starts from CityManager and
 * follows the selected-city event once observeLifecycle has been called, while logout and
 * unregister set the loading state before handing the work to LoginManager.
 */
package cn.albelia.tt.bunnysave.ui.account.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import app.account.LoginManager
import lib.common.core.location.CityManager

class SettingsViewModel : BaseViewModel() {

    private val mutableCityLiveData = MutableLiveData(CityManager.currentCity()?.city)
    val cityLiveData: LiveData<String?> = mutableCityLiveData

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        super.observeLifecycle(lifecycleOwner)
        LiveEventBus.get(SelectedCityChangedEvent::class.java)
            .observe(lifecycleOwner) { onCityChanged(it) }
    }

    fun logout() {
        // postValue lets the loading state be set from any thread; the activity turns it into a
        // dialog.
        _uiState.postValue(UiState.IS_LOADING)
        LoginManager.logout()
    }

    fun unregister() {
        _uiState.postValue(UiState.IS_LOADING)
        LoginManager.unregister()
    }

    private fun onCityChanged(event: SelectedCityChangedEvent) {
        mutableCityLiveData.postValue(event.city.city)
    }
}
