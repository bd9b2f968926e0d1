/*
 * Serializable global task state; every field has a default, so it can be built without arguments,
 * with progress_bar left null.
 */
package cn.albelia.tt.bunnysave.model.beans

data class GlobalTaskInfo(
    var is_hide: Int = 0, // 1不展示，0展示全局认证入口
    var task_tips: String = "", // 认证入口描述内容
    var task_amount: String = "", // 认证入口红包金额文案
    var task: List<TaskItem> = listOf(),
    var progress_bar: TaskProgress? = null
) : java.io.Serializable
