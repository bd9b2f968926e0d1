/*
 * Keeps the current city as an id in preferences, chosen from a fixed list of six. A user's pick
 * in selectCity overwrites it, while syncGetCity fills it from the last known location only when
 * no valid id is stored. startLocation keeps its result in memory and announces it on the event
 * bus, and a city pick is announced the same way.
 */
package lib.common.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.storage.PrefUtils
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.locaiton.event.LocationChangedEvent
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 城市与定位：用户选择的城市优先，其次按最近一次定位取最近的城市
 */
object CityManager {

    /**
     * Preference key for the chosen city id.
     */
    private const val KEY_CITY_ID = "PREF_CURRENT_CITY_ID"

    private val cities = listOf(
        City(1, "北京", 116.40, 39.90),
        City(2, "上海", 121.47, 31.23),
        City(3, "广州", 113.26, 23.13),
        City(4, "深圳", 114.06, 22.54),
        City(5, "杭州", 120.16, 30.27),
        City(6, "成都", 104.07, 30.57)
    )

    private var lastLocation: Location? = null

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: CityManager get() = this

    fun currentCity(): City? {
        // A stored 0, the default, matches no city, so a null result means no city has been chosen
        // yet.
        val id = PrefUtils.get(BaseApplication.CONTEXT, KEY_CITY_ID, 0)
        return cities.find { it.id == id }
    }

    fun getCurrentCity(): City? = currentCity()

    fun getLastLocation(): Location? = lastLocation

    /**
     * 启动时用已有的定位确定城市，用户选过城市则不改
     */
    fun syncGetCity() {
        // Without location permission or a cached fix this returns, leaving lastLocation and the
        // stored city unchanged.
        val location = lastKnownLocation(BaseApplication.CONTEXT) ?: return
        lastLocation = location
        // A valid stored id takes priority over the location.
        if (currentCity() == null) {
            PrefUtils.put(BaseApplication.CONTEXT, KEY_CITY_ID, nearest(location).id)
        }
    }

    /**
     * 请求一次定位，结果通过 LocationChangedEvent 发出
     */
    @SuppressLint("MissingPermission")
    fun startLocation() {
        val context = BaseApplication.CONTEXT
        if (!hasPermission(context)) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Takes the first enabled provider; with none enabled, no request is made.
        val provider = manager.getProviders(true).firstOrNull() ?: return
        // The single update is delivered on the main looper and does not change the stored city
        // id.
        manager.requestSingleUpdate(provider, { location ->
            lastLocation = location
            LiveEventBus.get(LocationChangedEvent::class.java).post(LocationChangedEvent(location))
        }, Looper.getMainLooper())
    }

    fun selectCity(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("选择城市")
            .setItems(cities.map { it.city }.toTypedArray()) { _, which ->
                val city = cities[which]
                PrefUtils.put(activity, KEY_CITY_ID, city.id)
                LiveEventBus.get(SelectedCityChangedEvent::class.java).post(SelectedCityChangedEvent(city))
            }
            .show()
    }

    /**
     * Compares squared differences in degrees, treating longitude and latitude as a flat grid. For
     * 121.0, 31.0, Shanghai gives 0.47² + 0.23² ≈ 0.27 and Hangzhou gives 0.84² + 0.73² ≈ 1.24, so
     * Shanghai wins. The list is not empty, so minByOrNull returns a city and the !! holds.
     */
    private fun nearest(location: Location): City = cities.minByOrNull {
        val dx = it.longitude - location.longitude
        val dy = it.latitude - location.latitude
        dx * dx + dy * dy
    }!!

    private fun hasPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(context: Context): Location? {
        if (!hasPermission(context)) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns the cached fix of the first enabled provider that has one, not the newest fix.
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull()
    }
}
