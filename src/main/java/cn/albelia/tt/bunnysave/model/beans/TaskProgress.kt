/*
 * Holds a serializable float progress value with text labels for above, start, end and target, all
 * defaulting to zero or empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class TaskProgress(var progress: Float = 0f,
                        var progress_up_txt: String = "",
                        var progress_start_txt: String = "",
                        var progress_end_txt: String = "",
                        var progress_target: String = ""
) : Serializable
