/*
 * Base listener for ad exposure and click events.
 */
package cn.briletia.gumpert.advertisment.thirdparty.callback.ad.event

interface IAdEventCallback {
    /**
     * 广告曝光 的回调
     * */
    fun onAdShow()

    /**
     * 广告被点击的回调
     * */
    fun onAdClick()
}
