/*
 * Stores the Application for app-wide use and registers lifecycle hooks when the system creates
 * this provider, which happens before Application.onCreate. Registration depends on the two
 * companion flags, which are read only inside onCreate, so they must be set before the provider is
 * created to have any effect. The data methods are stubs.
 */
package cn.briletia.gumpert.common

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import cn.briletia.gumpert.common.utils.lifecycle.KtxAppLifeObserver
import foundation.app.base.core.util.lifecycle.ActivityCallbacks

/**
 * 一种用于初始化Application依赖的ContentProvider。
 * 本Provider仅通过拿到Application实例完成初始化工作，不会对ContentProvider进行添加、删减、更新、查询等操作。
 * 关闭activityCallbacksEnabled，可以不向Application注册Activity生命周期
 * 开启lifecycleObserverEnabled，会向ProcessLifecycleOwner添加KtxAppLifeObserver
 */
class GumpertContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Casts the application context to Application, which throws if it is not one; context is
        // non-null here because the system has already attached the provider.
        setupLibraries(context!!.applicationContext as Application)
        // Returning true tells the system the provider loaded successfully.
        return true
    }

    private fun setupLibraries(app: Application) {
        // app is lateinit, so reading it before this line has run throws
        // UninitializedPropertyAccessException.
        GumpertContentProvider.app = app

        if (activityCallbacksEnabled) {
            app.registerActivityLifecycleCallbacks(ActivityCallbacks())
        }

        if (lifecycleObserverEnabled) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(KtxAppLifeObserver())
        }
    }

    companion object {
        lateinit var app: Application
        var lifecycleObserverEnabled = true
        var activityCallbacksEnabled = true
    }

    /**
     * All five data operations return null or 0, so any call through this provider gets no data
     * and changes nothing.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null
}
