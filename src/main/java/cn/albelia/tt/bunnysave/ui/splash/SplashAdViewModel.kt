/*
 * Exposes the splash ad group as LiveData. It resolves the splash position's key through
 * SatellinkAdConfig, then asks AdRepository for that position. The liveData builder starts the
 * request once an observer becomes active. Only a successful result is emitted, so on failure
 * observers receive no value at all.
 */
package cn.albelia.tt.bunnysave.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.ads.satellink.SatellinkAdConfig
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import common.data.remote.ad.AdRepository

class SplashAdViewModel : BaseViewModel() {

    val adLiveData: LiveData<SatelLinkAdGroup> = liveData {
        val positionKey = SatellinkAdConfig.getPositionKey(AdPositions.SPLASH)
        val result = AdRepository.getAdInfoForPosition(positionKey)
        if (result is APIResult.Success<SatelLinkAdGroup>) {
            emit(result.data)
        }
    }

}
