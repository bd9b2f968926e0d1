/*
 * Application subclass that hands startup work to AppInitializer and keeps a package-mode flag
 * read from preferences. The flag is loaded in attachBaseContext, can be changed by setPackageMode
 * and is checked on every getPackageName call. onCreate adds privacy-dependent setup after the
 * base class's own onCreate.
 */
package cn.albelia.tt.bunnysave

import android.content.Context

import cn.briletia.gumpert.common.base.BaseApplication

import app.startup.AppInitializer

import app.storage.PrefUtils

class BunnysaveApplication : BaseApplication() {

    private var packageMode = 0

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Read here because attachBaseContext runs before onCreate, so the mode is known early. It
        // defaults to 0 when the key is missing.
        packageMode = PrefUtils.get(this, "IS_SHOW_PACKAGE", 0)
    }

    fun setPackageMode(packageMode: Int) {
        this.packageMode = packageMode
    }

    override fun initMainProcess() {
        AppInitializer.initOnCreate(this)
    }

    override fun initOtherProcess() {
        AppInitializer.initAfterPrivacy(this)
    }

    fun getPackageMode(): Int {
        return packageMode
    }



    // In package mode 1, Chromium's BuildInfo.getAll gets an empty package name
    override fun getPackageName(): String? {
        try {
            if (packageMode == 1) {
                // Only the first frame from that Chromium class decides the result: getAll gets
                // the empty name, and any other method of that class breaks out to the real name.
                for (element in Thread.currentThread().stackTrace) {
                    if ("org.chromium.base.BuildInfo".equals(element.className, true)) {
                        if ("getAll".equals(element.methodName, true)) {
                            return ""
                        }
                        break
                    }
                }
            }
        } catch (error: Exception) {
        }
        return super.getPackageName()
    }

    override fun onCreate() {
        super.onCreate()
        AppInitializer.initPrivacyDependent(this)
    }

}
