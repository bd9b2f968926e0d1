/*
 * Failure side of ad loading, shared by typed load callbacks.
 */
package cn.briletia.gumpert.advertisment.thirdparty.callback.ad.load

interface IAdLoadCallback {

    /**
     * 广告加载失败
     * */
    fun onLoadFailed(code: Int, message: String)
}
