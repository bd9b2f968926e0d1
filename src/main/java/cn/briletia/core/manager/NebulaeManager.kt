/*
 * Configures and starts an ad SDK layer from one process-wide object. Callers chain the setters,
 * which mostly forward values to NebulaeApiService or AdManager, then call init with the
 * Application. init stores the context, reads two strings from the native library, takes the most
 * accurate last-known location when a location permission is granted, fixes the location supplier
 * to those coordinates, and turns the location into a city id. When a media id is set, init
 * registers the Nebula provider and fetches app ids for each ad network asynchronously, starting
 * only the CSJ, GDT and KS SDKs whose id is non-empty and whose AppStateChecker check passes. The
 * setters that init reads, such as the media id and app name, must therefore be called before
 * init.
 */
package cn.briletia.core.manager

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.util.Pair
import android.webkit.WebView

import androidx.core.content.ContextCompat

import app.ad.common.AppStateChecker
import app.ad.common.AdLogger
import app.ad.common.CityResolver
import ad.sdk.core.initializer.CsjSdkInitializer
import app.ads.init.GdtSdkInitializer
import app.ads.init.KsSdkInitializer
import app.ads.nebulae.NebulaeAdLoader
import app.nebulae.monitor.AdExposureMonitor
import cn.briletia.core.nebulae.provider.NebulaeProvider
import ad.provider.AdManager
import ad.provider.AdProviderRegistry

import cn.briletia.core.config.AdProviderType
import cn.briletia.core.entity.AdProviderEntity
import cn.briletia.core.nebulae.model.bean.NebulaeAppIdBean
import cn.briletia.core.nebulae.net.NebulaeApiService

import java.util.Locale

import kotlin.properties.Delegates

object NebulaeManager {

    /**
     * Set by init; reading it earlier throws IllegalStateException, and findLocation,
     * getApplicationContext and context all rely on it.
     */
    var mContext: Application by Delegates.notNull()
    private var nativeValue1: String = ""
    private var nativeValue2: String = ""
    /**
     * Written only by findLocation, so it stays false until init has run.
     */
    private var locationPermitted = false
    private var enabled: Boolean = true
    private var mWebViewJumpLogic: (Context, String) -> Unit = { context, url -> }
    /**
     * Default supplier, used until init replaces it with the located pair or the same default.
     */
    private var mGetLocationLogic: () -> Pair<Double, Double> = { Pair(39.4, 115.7) }

    init {
        // Runs on first access to the object, so the library is loaded before either external
        // function is called; a missing library makes the object fail to initialize.
        System.loadLibrary("native-lib")
    }

    fun init(context: Application) {
        this.mContext = context
        // nativeValue2 is filled from stringFromJNI1 and nativeValue1 from stringFromJNI2, so the
        // getter numbers do not match the native function numbers.
        this.nativeValue2 = stringFromJNI1()
        this.nativeValue1 = stringFromJNI2()
        val location = this.findLocation()
        // With no permission or no fix, both coordinates fall back, so getLocation returns (39.4,
        // 115.7).
        val latitude = location?.latitude ?: 39.4
        val longitude = location?.longitude ?: 115.7
        // The values are captured once, so later movement is never seen by getLocation.
        this.mGetLocationLogic = { Pair(latitude, longitude) }
        // Runs on the calling thread, and Geocoder lookups can block it.
        this.reportCity(location)
        AdExposureMonitor.initWithContext(context)

        // With an empty media id, no provider is registered and no third-party SDK is initialized.
        if (NebulaeApiService.getMediaId().isNotEmpty()) {
            AdProviderRegistry.instance.registerProvider(
                AdProviderEntity(
                    AdProviderType.Nebula.value,
                    NebulaeApiService.getMediaId(),
                    NebulaeProvider::class.java.name
                )
            )

            NebulaeAdLoader.loadAppId(NebulaeApiService.getMediaId()) { result ->
                when (result) {
                    is NebulaeAppIdBean -> {
                        // Each network is checked on its own, so a blank id or a failed check
                        // skips only that network.
                        if (result.appids.CSJ.isNotEmpty() && AppStateChecker.isCsjEnabled())
                            CsjSdkInitializer.init(
                                context,
                                AdProviderType.CSJ.value,
                                result.appids.CSJ,
                                NebulaeApiService.getAppName()
                            )

                        if (result.appids.GDT.isNotEmpty() && AppStateChecker.isGdtEnabled())
                            GdtSdkInitializer.instance.init(
                                context,
                                AdProviderType.GDT.value,
                                result.appids.GDT
                            )

                        if (result.appids.KS.isNotEmpty() && AppStateChecker.isKsEnabled())
                            KsSdkInitializer.instance.init(
                                context,
                                AdProviderType.KS.value,
                                result.appids.KS,
                                NebulaeApiService.getAppName()
                            )
                    }

                    else -> {
                        // Any result other than NebulaeAppIdBean is only logged, and no SDK is
                        // started.
                        AdLogger.log(result.toString())
                    }
                }
            }
        }
    }

    /**
     * Each setter returns the object so calls can be chained before init.
     */
    fun setAppStore(appstore: String): NebulaeManager {
        AdManager.setAppStore(appstore)
        return this
    }

    /**
     * Only forwards to AdManager, where isDebug reads it.
     */
    fun setLogEnabled(enabled: Boolean): NebulaeManager {
        AdManager.setDebug(enabled)
        return this
    }

    fun setAppKey(appKey: String): NebulaeManager {
        NebulaeApiService.setAppKey(appKey)
        return this
    }

    fun setAppSecret(appSecret: String): NebulaeManager {
        NebulaeApiService.setAppSecret(appSecret)
        return this
    }

    fun setAppName(appName: String): NebulaeManager {
        NebulaeApiService.setAppName(appName)
        return this
    }

    fun setEnabled(enabled: Boolean) : NebulaeManager{
        // Only stored here and read back through isEnabled and enabled; init does not consult it.
        this.enabled = enabled
        return this
    }

    fun setMediaId(mediaId: String): NebulaeManager {
        NebulaeApiService.setMediaId(mediaId)
        return this
    }

    fun setWxId(wxId: String): NebulaeManager {
        NebulaeApiService.setWxId(wxId)
        return this
    }

    fun setWebViewUa(webViewUa: String): NebulaeManager {
        NebulaeApiService.setWebViewUa(webViewUa)
        return this
    }

    fun setWebViewJumpLogic(webViewJumpLogic: (Context, String) -> Unit): NebulaeManager {
        this.mWebViewJumpLogic = webViewJumpLogic
        return this
    }

    fun getNativeValue1(): String {
        return nativeValue1
    }

    fun getNativeValue2(): String {
        return nativeValue2
    }

    /**
     * Reflects the most recent findLocation call.
     */
    fun isLocationPermitted(): Boolean {
        return locationPermitted
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun isDebug(): Boolean {
        return AdManager.isDebug()
    }

    fun getWebViewJumpLogic(): (Context, String) -> Unit {
        return mWebViewJumpLogic
    }

    fun getApplicationContext(): Context {
        return mContext
    }

    val context: Context get() = mContext

    fun enabled(): Boolean = enabled

    /**
     * Both marks are always empty strings.
     */
    fun getBootMark(): String = ""

    fun getUpdateMark(): String = ""

    fun getSdkId(): String {
        return NebulaeApiService.getWxId()
    }

    /**
     * Any exception from creating the WebView, or a null agent string, yields "".
     */
    private fun getWebViewUserAgent(context: Context): String = try {
        WebView(context).let {
            it.settings.userAgentString ?: ""
        }
    } catch (e: Exception) {
        ""
    }

    fun getLocation(): Pair<Double, Double> {
        return mGetLocationLogic()
    }

    fun findLocation(): Location? {
        // Returns null only when neither fine nor coarse permission is granted; either one is
        // enough to continue.
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            locationPermitted = false
            return null
        }
        locationPermitted = true

        val locationManager: LocationManager =
            mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var currentBestLocation: Location? = null
        val providers = locationManager.allProviders
        for (provider in providers) {
            // Providers without a cached fix return null and are skipped.
            val location: Location? = locationManager.getLastKnownLocation(provider)
            if (location != null) {
                // Accuracy is a radius in meters, so smaller is better; a 20 m fix replaces a 500
                // m one, and on a tie the earlier provider is kept.
                if (currentBestLocation == null || location.accuracy < currentBestLocation.accuracy) {
                    currentBestLocation = location
                }
            }
        }
        return currentBestLocation
    }

    private fun reportCity(location: Location?): MutableList<Address>? {
        var addresses: MutableList<Address>? = null
        if (location != null) {
            try {
                // The default locale decides the language of the locality name, and the suffix
                // stripping below only changes names that contain those characters.
                val geocoder = Geocoder(mContext, Locale.getDefault())
                addresses =
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                if (!addresses.isNullOrEmpty()) {
                    // Strip the city and province suffixes before the city lookup
                    val locality = addresses[0]?.locality
                        ?.replace("市", "")
                        ?.replace("省", "")
                    // If no city matches, the city id previously set in NebulaeApiService is left
                    // unchanged.
                    val city = CityResolver.findCity(locality)
                    city?.let { NebulaeApiService.setCityId(it.id.toString()) }
                }
            } catch (e: Exception) {
                // Any exception is printed and does not stop init.
                e.printStackTrace()
            }
        }
        // init ignores this return value.
        return addresses
    }

    /**
     * Implemented in native-lib, which the init block loads.
     */
    private external fun stringFromJNI1(): String

    private external fun stringFromJNI2(): String
}
