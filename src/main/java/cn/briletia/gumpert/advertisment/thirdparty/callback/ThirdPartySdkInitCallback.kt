/*
 * Reports the SDK initialization outcome; failure carries no code or message.
 */
package cn.briletia.gumpert.advertisment.thirdparty.callback

interface ThirdPartySdkInitCallback {

    /**
     * SDK初始化完成
     * */
    fun onInitSuccess()

    /**
     * SDK初始化失败
     * */
    fun onInitFailure()

}
