/*
 * Maps integer codes to main-page tab kinds and back again.
 */
package cn.albelia.tt.bunnysave.model.beans

enum class MainPageTabType(val value:Int) {
    HOME(1),
    MINE(2),
    PRIVILEGE(3),
    WEB(4),
    MALL(5),
    SHOP(903),
    TEST(999);

    companion object {
        /**
         * Any unlisted code, including zero or negatives, falls back to HOME; fromValue(6) gives
         * HOME, fromValue(903) gives SHOP.
         */
        fun fromValue(value:Int): MainPageTabType
        {
            return when(value) {
                HOME.value -> HOME
                MINE.value -> MINE
                PRIVILEGE.value -> PRIVILEGE
                WEB.value -> WEB
                MALL.value -> MALL
                TEST.value -> TEST
                SHOP.value -> SHOP
                else -> HOME
            }
        }
    }
}
