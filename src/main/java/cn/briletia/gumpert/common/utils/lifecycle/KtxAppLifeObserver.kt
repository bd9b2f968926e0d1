/*
 * Measures time spent in the background with elapsedRealtime. onStop records the time, and each
 * later onStart posts the elapsed milliseconds followed by a clipboard event.
 */
package cn.briletia.gumpert.common.utils.lifecycle

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.briletia.gumpert.common.event.AppForegroundEvent
import cn.briletia.gumpert.common.event.AppNeedClipboard
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 应用前后台切换：回到前台时发出在后台停留的时长，并要求重新检查剪贴板
 */
class KtxAppLifeObserver : DefaultLifecycleObserver {

    private var backgroundAt = 0L

    override fun onStart(owner: LifecycleOwner) {
        // backgroundAt stays 0 until the first stop, so the first start posts nothing. Stopped at
        // 100000 ms and started again at 160000 ms, it posts 60000.
        if (backgroundAt > 0) {
            LiveEventBus.get(AppForegroundEvent::class.java)
                .post(AppForegroundEvent(SystemClock.elapsedRealtime() - backgroundAt))
            LiveEventBus.get(AppNeedClipboard::class.java).post(AppNeedClipboard())
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        backgroundAt = SystemClock.elapsedRealtime()
    }
}
