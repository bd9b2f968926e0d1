/*
 * Keeps one process-wide list of created activities, adding each in onActivityCreated and dropping
 * it in onActivityDestroyed. The list fills only once an instance is registered as the
 * application's lifecycle callbacks. finishAll then asks every listed activity to finish.
 */
package foundation.app.base.core.util.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 记录已打开的页面，供退出应用时统一关闭
 */
class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val activities = ArrayList<Activity>()

        fun finishAll() {
            // Iterates over a snapshot, so entries that onActivityDestroyed removes during the
            // loop cannot disturb the iteration.
            activities.toList().forEach { it.finish() }
        }
    }
}
