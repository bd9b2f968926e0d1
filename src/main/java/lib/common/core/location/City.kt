package lib.common.core.location

/**
 * 城市：id 即各接口的 city_id
 */
data class City(val id: Int, val city: String, val longitude: Double, val latitude: Double)
