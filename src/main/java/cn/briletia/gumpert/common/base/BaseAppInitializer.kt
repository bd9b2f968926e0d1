/*
 * Splits startup into three hooks: on create, after privacy, and privacy-dependent. It keeps a
 * preference flag for whether the privacy reminder was shown. Marking the flag saves it first and
 * then calls onRemindConfirmed.
 */
package cn.briletia.gumpert.common.base

import android.content.Context
import app.storage.PrefUtils

abstract class BaseAppInitializer {

    abstract fun initAfterPrivacy(app: BaseApplication)

    abstract fun initPrivacyDependent(app: BaseApplication)

    abstract fun initOnCreate(app: BaseApplication)

    abstract fun onRemindConfirmed()

    /**
     * Returns false while the key has never been written.
     */
    fun isPrivateRemindShown(context: Context): Boolean =
        PrefUtils.get(context, privateRemindShowedKey, false)

    fun markPrivateRemindShown(context: Context) {
        PrefUtils.put(context, privateRemindShowedKey, true)
        onRemindConfirmed()
    }

    companion object {
        const val privateRemindShowedKey: String = "PREF_PRIVATE_REMIND_SHOWED"
    }
}
