package app.ad.common

import lib.common.core.location.City
import lib.common.core.location.CityManager

/**
 * The ad requests' city: the app's current city when its name matches the located one.
 */
object CityResolver {
    /**
     * Null when there is no current city or its name differs from name.
     */
    fun findCity(name: String?): City? = CityManager.currentCity()?.takeIf { it.city == name }
}
