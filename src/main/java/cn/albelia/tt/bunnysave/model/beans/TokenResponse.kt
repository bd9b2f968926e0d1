/*
 * Serializable wrapper holding one optional TokenInfo, null by default.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class TokenResponse(
    var popup_info: TokenInfo? = null,
):Serializable
