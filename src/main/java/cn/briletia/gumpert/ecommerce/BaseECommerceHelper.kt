/*
 * Opens a link in a given shopping app. The leading http or https is replaced by appScheme, and
 * the intent is limited to appPackage. A resolveActivity check decides whether the app is started.
 * The callback receives the original url in either case.
 */
package cn.briletia.gumpert.ecommerce

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

/**
 * 用电商客户端打开商品链接：把 http(s) 链接换成客户端的 scheme 交给它；
 * 客户端没有安装时 onResult(false, url)，由调用方决定回落方式
 */
abstract class BaseECommerceHelper(private val appPackage: String, private val appScheme: String) {

    interface ECommerceResultCallBack {
        fun onResult(success: Boolean, url: String)
    }

    fun open(activity: FragmentActivity, url: String, callBack: ECommerceResultCallBack) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst(Regex("^https?"), appScheme)))
            .setPackage(appPackage)
        val installed = intent.resolveActivity(activity.packageManager) != null
        if (installed) {
            activity.startActivity(intent)
        }
        callBack.onResult(installed, url)
    }
}
