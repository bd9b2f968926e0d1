/*
 * Runs a block on the main thread: inline when already there, otherwise posted through a
 * main-looper Handler that is created lazily.
 */
package lib.common.base.core.thread

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * 在主线程执行：已在主线程时立即执行，否则投递到主线程
 */
fun runOnMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}
