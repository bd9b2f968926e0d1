/*
 * Turns bytes into hex characters, two per byte, in lower or upper case.
 */
package cn.briletia.core.utils

/**
 * Hex encoding of digests.
 */
object HexUtils {
    private val LOWER = "0123456789abcdef".toCharArray()
    private val UPPER = "0123456789ABCDEF".toCharArray()

    @JvmOverloads
    fun encodeHex(data: ByteArray, toLowerCase: Boolean = true): CharArray {
        val digits = if (toLowerCase) LOWER else UPPER
        val out = CharArray(data.size * 2)
        data.forEachIndexed { i, b ->
            out[2 * i] = digits[(b.toInt() shr 4) and 0xF]
            out[2 * i + 1] = digits[b.toInt() and 0xF]
        }
        return out
    }
}
