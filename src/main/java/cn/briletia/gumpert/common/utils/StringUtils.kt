/*
 * String checks for empty, blank, phone-number and SMS-code input, plus a price style. The style
 * shrinks everything before the first digit and everything from the first dot onward.
 * formatAmount, formatText and format all return formatPrice's result.
 */
package cn.briletia.gumpert.common.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

/**
 * 字符串判断与金额格式化
 */
object StringUtils {

    /**
     * Eleven digits starting with 1: "12345678901" matches, and the same number with a "+86"
     * prefix does not.
     */
    private val PHONE = Regex("^1\\d{10}$")
    private val SMS_CODE = Regex("^\\d{4,6}$")

    @JvmStatic
    fun isEmpty(str: String?): Boolean = str.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(str: String?): Boolean = str.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(str: String?): Boolean = !str.isNullOrEmpty()

    /** 图片链接等内容是否需要展示 */
    @JvmStatic
    fun isShow(str: String?): Boolean = !str.isNullOrBlank()

    @JvmStatic
    fun isEmptyOf(str: String?): Boolean = str.isNullOrBlank()

    /**
     * Besides blank input, the literal text "null" also counts as invalid.
     */
    @JvmStatic
    fun isValid(str: String?): Boolean = !str.isNullOrBlank() && str != "null"

    @JvmStatic
    fun isPhone(str: String?): Boolean = str != null && PHONE.matches(str)

    @JvmStatic
    fun isSmsCode(str: String?): Boolean = str != null && SMS_CODE.matches(str)

    /**
     * 价格样式：货币符号和小数部分缩小显示，如 ¥12.50
     */
    @JvmStatic
    fun formatPrice(price: String?): CharSequence {
        val text = price.orEmpty()
        val span = SpannableString(text)
        val start = text.indexOfFirst { it.isDigit() }
        // A prefix shrinks only when a digit follows it. For "¥12.50", "¥" and ".50" shrink. With
        // no digit at all, start is -1 and only the part from the dot onward can shrink.
        if (start > 0) {
            span.setSpan(RelativeSizeSpan(0.7f), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val dot = text.indexOf('.')
        if (dot >= 0) {
            span.setSpan(RelativeSizeSpan(0.7f), dot, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    @JvmStatic
    fun formatAmount(amount: String?): CharSequence = formatPrice(amount)

    @JvmStatic
    fun formatText(text: String?): CharSequence = formatPrice(text)

    @JvmStatic
    fun format(text: String?): CharSequence = formatPrice(text)
}
