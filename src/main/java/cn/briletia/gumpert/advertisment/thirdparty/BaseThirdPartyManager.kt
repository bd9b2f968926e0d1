package cn.briletia.gumpert.advertisment.thirdparty

import android.content.Context
import cn.briletia.gumpert.advertisment.thirdparty.callback.IAdSdkRequestManager
import cn.briletia.gumpert.advertisment.thirdparty.callback.ThirdPartySdkInitCallback

/**
 * 所有类型的第三方SDK统一的 Manager 基类
 * */
abstract class BaseThirdPartyManager : IAdSdkRequestManager {


    /**
     * SDK初始化方法
     * */
    abstract fun init(
        context: Context, appId: String, appKey: String, callback: ThirdPartySdkInitCallback? = null
    )

    /**
     * 是否已经完成初始化
     * */
    abstract fun isReady(): Boolean
}
