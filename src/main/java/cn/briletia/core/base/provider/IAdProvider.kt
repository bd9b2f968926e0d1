/*
 * Sets the contract an ad provider fulfils for each format: native express, banner, full-screen
 * "Inter", reward and splash. Each load call takes the activity, the provider type, an alias and a
 * slot id, and reports back through a listener for that format. Inter is split into two steps,
 * loadInter and then show. Banners can be re-attached later through attachBanner. isValidAd and
 * destroyAd take loaded ads as Any, so each implementation checks the concrete type itself.
 */
package cn.briletia.core.base.provider

import android.app.Activity
import android.view.ViewGroup
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.listener.InterListener
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.listener.RewardListener
import cn.briletia.core.listener.SplashListener

/**
 * The CSJ providers implement these in a chain, with each one extending the one for the previous
 * format.
 */
interface IAdProvider {

    /**
     * 加载并展示原生模板广告
     *
     * @param type 广告平台，如CSJ（穿山甲）
     * @param alias 广告部位
     * @param count 广告数量
     * @param listener 回调函数
     */
    fun loadNativeExpress(
        activity: Activity,
        type: String,
        alias: String,
        id: String,
        count: Int,
        listener: NativeExpressListener
    )

    /**
     * 加载并展示横幅广告
     *
     * @param container 广告容器
     */
    fun loadBanner(
        activity: Activity,
        type: String,
        alias: String,
        id: String,
        container: ViewGroup,
        listener: BannerListener
    )

    /**
     * 加载Inter
     */
    fun loadInter(activity: Activity, type: String, alias: String, id: String, listener: InterListener)

    /**
     * 展示加载好的Inter
     */
    fun show(activity: Activity)

    /**
     * 加载并展示激励视频
     */
    fun loadReward(activity: Activity, type: String, alias: String, id: String, listener: RewardListener)
    /**
     * Takes the same arguments as loadReward and reports to the same listener type.
     */
    fun loadRewardVideo(activity: Activity, type: String, alias: String, id: String, listener: RewardListener)

    /**
     * 加载并展示开屏广告
     */
    fun loadSplash(activity: Activity, type: String, alias: String, id: String, listener: SplashListener)

    /**
     * 清除Inter广告，以便下次加载广告
     */
    fun clearAd()

    /**
     * 释放广告，释放Provider的互相引用
     */
    fun release()

    /**
     * 检查广告是否已被加载成功，并且未被使用过
     * */
    fun isReady(activity: Activity): Boolean

    /**
     * view container中是否含有已展示的广告view
     */
    fun isAdAttached(container: ViewGroup): Boolean

    /**
     * 添加已加载成功的banner广告到指定的 container中
     * @param container 将要添加bannerview到container中
     */
    fun attachBanner(container: ViewGroup)

    /**
     * 判断所加载的广告是否有效
     * */
    fun isValidAd(loadedAd: Any): Boolean

    /**
     * 销毁指定的已经加载的广告
     * */
    fun destroyAd(targetAd: Any)
}
