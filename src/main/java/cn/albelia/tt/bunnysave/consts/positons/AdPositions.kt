package cn.albelia.tt.bunnysave.consts.positons

/**
 * Names the ad slots by screen and kind: splash, dialog popups, banners and goods lists on the
 * home, mall, private and mine pages.
 */
enum class AdPositions {
    /**
     * 闪屏
     */
    SPLASH,

    /**
     * 主页弹窗
     */
    HOME_DIALOG,

    /**
     * 主页商品
     */
    HOME_GOODS,

    /**
     * 主页banner
     */
    HOME_BANNER,

    /**
     * 商城商品
     */
    MALL_GOODS,

    /**
     * 商城banner
     */
    MALL_BANNER,

    /**
     * 商城弹窗
     */
    MALL_DIALOG,

    /**
     * 私人界面banner
     */
    PRIV_BANNER,

    /**
     * 私人界面弹窗
     */
    PRIV_DIALOG,

    /**
     * 我的界面banner
     */
    MINE_BANNER,

    /**
     * 我的界面弹窗
     */
    MINE_DIALOG

}
