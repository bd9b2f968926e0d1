package cn.briletia.gumpert.advertisment.widget.cordinate

import android.graphics.Point

/**
 * 坐标view: the last touch's down and up points on the screen and inside the ad view.
 */
interface CoordinateView {
    val downPoint: Point
    val upPoint: Point
    val downAdPoint: Point
    val upAdPoint: Point
}
