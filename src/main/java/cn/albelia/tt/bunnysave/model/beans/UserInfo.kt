/*
 * Serializable user profile bean with hand-written equals and hashCode over the same eleven
 * fields, so two instances that differ only in phone, save_amount, register_days or
 * is_expiration_imminent compare equal and hash alike.
 */
package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

data class UserInfo(
    /** 用户ID */
    var id: Int = 0,
    /** 用户昵称 */
    var nickname: String = "",
    /** 用户头像链接 */
    var head_img: String = "",

    var source: String = "",

    var phone: String = "",
    /** 用户类型 */
    var user_type: Int = 1,
    /** 用户类型 */
    var type: Int = 1,
    /** 绑定的车卡号 */
    var card_no: String = "",
    /** 累计节省金额 */
    var save_amount: String = "",
    /** 注册天数 */
    var register_days: String = "",
    /** 是否即将过期 */
    var is_expiration_imminent: Int = 0,
    /** 会员生效日期 */
    var valid_start_at: String = "",
    /** 会员失效日期 */
    var valid_end_at: String = "",

    var vip_status: Int = 0,

    var status: Int = 0,

):Serializable{
    // phone, save_amount, register_days and is_expiration_imminent take no part in equality
    override fun equals(other: Any?): Boolean {
        // The same reference skips all field checks.
        if (this === other) return true

        // A null other fails here, because its class is null and never matches.
        if (other?.javaClass != javaClass) return false

        // The class check above guarantees that this cast succeeds.
        other as UserInfo

        if (id != other.id) return false
        if (nickname != other.nickname) return false
        if (head_img != other.head_img) return false
        if (source != other.source) return false
        if (user_type != other.user_type) return false
        if (type != other.type) return false
        if (card_no != other.card_no) return false
        if (valid_start_at != other.valid_start_at) return false
        if (valid_end_at != other.valid_end_at) return false
        if (vip_status != other.vip_status) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Must hash exactly the fields that equals compares; a field added to one but not the other
     * breaks HashMap and HashSet lookups.
     */
    override fun hashCode(): Int {
        // Example: id 5 starts result at 5, then each step multiplies by 31 and adds the next
        // field's hash, with Int overflow wrapping silently.
        var result = id
        result = 31 * result + nickname.hashCode()
        result = 31 * result + head_img.hashCode()
        result = 31 * result + source.hashCode()
        // Int fields are added directly as their own hash.
        result = 31 * result + user_type
        result = 31 * result + type
        result = 31 * result + card_no.hashCode()
        result = 31 * result + valid_start_at.hashCode()
        result = 31 * result + valid_end_at.hashCode()
        result = 31 * result + vip_status
        result = 31 * result + status
        return result
    }

}
