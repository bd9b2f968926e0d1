package cn.briletia.core.helper

import android.os.CountDownTimer
import ad.provider.AdManager
import cn.briletia.core.helper.BaseHelper.AdMessage

/**
 * Watches the position's config call; when it has not answered within the load timeout the
 * helper gives up with a timeout.
 */
class ConfigTimeoutTimer(private val helper: BaseHelper) : CountDownTimer(AdManager.requestTimeout, AdManager.requestTimeout) {
    /**
     * The tick interval equals the whole duration, so only onFinish matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // Set before the listener call, so the config answer arriving later is dropped.
        helper.configTimedOut = true
        helper.listener?.onAdFailedAll(AdMessage.REQUEST_TIMEOUT_MESSAGE)
    }
}

/**
 * Watches the provider requests of a position; when none has loaded in time the helper gives up.
 */
class RequestCountdownTimer(private val helper: BaseHelper, millis: Long) : CountDownTimer(millis, millis) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // The listener leads to the helper's failAll, so this counts only if nothing finished
        // first.
        helper.requestTimedOut = true
        helper.listener?.onAdFailedAll(AdMessage.REQUEST_TIMEOUT_MESSAGE)
    }
}
