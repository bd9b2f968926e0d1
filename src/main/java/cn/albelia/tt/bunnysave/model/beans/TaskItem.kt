/*
 * Holds one serializable task entry: id, title, link, success and total counts, status and
 * remaining times, all defaulted.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class TaskItem(
        var id: Int = 0,
        var title: String = "",
        var task_url: String = "",
        var process_total: Int = 0,
        var process_success: Int = 0,
        var status: Int = 0,
        var surplus_times: Int = 0
) : Serializable
