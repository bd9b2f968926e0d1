package cn.briletia.gumpert.advertisment.widget.cordinate

import android.graphics.Point

/**
 * 坐标view
 */
interface CoordinateView {
    fun getDownPoint(): Point
    fun getUpPoint(): Point
}
