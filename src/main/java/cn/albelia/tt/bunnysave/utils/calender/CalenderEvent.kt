package cn.albelia.tt.bunnysave.utils.calender

/**
 * 网页要求加入日历的提醒；begin 为开始时间（毫秒），duration 为时长（毫秒）
 */
data class CalenderEvent(
    val id: Long,
    val title: String,
    val desc: String,
    val url: String,
    val begin: Long,
    val duration: Long
)
