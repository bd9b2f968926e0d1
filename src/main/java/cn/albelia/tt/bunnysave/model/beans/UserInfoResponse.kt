/*
 * Holds a single optional user_info value, which is null unless set.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class UserInfoResponse(var user_info: UserInfo? = null):Serializable
