/*
 * Wraps a mutable list of task reward records that starts empty.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable
import java.util.ArrayList

data class TaskRewardInfo(
        var task_reward: ArrayList<TaskRewardRecord> = ArrayList()
) : Serializable
