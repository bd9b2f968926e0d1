/*
 * Maps each ad platform to an integer code; fromValue reverses it, returning null for unknown
 * codes.
 */
package cn.briletia.gumpert.advertisment.thirdparty

enum class SdkPlatform(val value: Int) {
    TT(1),
    GDT(2),
    ;

    companion object {

        fun fromValue(value: Int): SdkPlatform? {
            return when (value) {
                TT.value -> TT
                GDT.value -> GDT
                else -> null
            }
        }
    }

}
