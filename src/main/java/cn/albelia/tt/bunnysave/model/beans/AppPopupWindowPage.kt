/*
 * Lists four popup pages, each paired with a lowercase string value.
 */
package cn.albelia.tt.bunnysave.model.beans

enum class AppPopupWindowPage(val value: String) {
    PEOPLE("people"),
    EQUITY("equity"),
    HOME("home"),
    SHOP("shop")
}
