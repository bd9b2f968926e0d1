package ad.provider

import android.widget.ImageView
import cn.briletia.core.base.imageloader.AdImageLoader
import cn.briletia.core.listener.AllAdListener
import image.loader.DefaultImageLoader

/**
 * The ad layer's settings: image loader, channel, debug flag, load timeout, position keys per ad
 * format (AdTypes), the global event listener, the express ad width and the splash logo.
 */
object AdManager {
    private var imageLoader: AdImageLoader? = DefaultImageLoader()
    private var channel = ""
    private var debug = false
    private var eventListener: AllAdListener? = null
    /**
     * setPositionMap merges into this map: new keys are added and same keys are overwritten, but
     * earlier keys are never removed.
     */
    private val positionMap = mutableMapOf<String, String>()

    /** Milliseconds a request may take before the helpers give up (their countdown runs 1 s less). */
    var requestTimeout: Long = 5000L
        /**
         * Only setLoadTimeout changes it, and the value is stored as given, with no range check.
         */
        private set

    fun getImageLoader(): AdImageLoader? = imageLoader

    fun setChannel(channel: String) {
        this.channel = channel
    }

    /**
     * Shares one value with setChannel, so whichever of the two is called last wins.
     */
    fun setAppStore(appStore: String) = setChannel(appStore)

    fun getChannelInfo(): String = channel

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    fun setLoadTimeout(timeout: Long) {
        requestTimeout = timeout
    }

    fun setPositionMap(map: Map<String, String>) {
        positionMap.putAll(map)
    }

    /** The default position key for an ad format (AdTypes value), "" when none is set. */
    fun getPosition(adType: String): String = positionMap[adType] ?: ""

    fun setEventListener(listener: AllAdListener) {
        eventListener = listener
    }

    fun getEventListener(): AllAdListener? = eventListener

    /** Width in dp the pages give native express ads. */
    object ExpressSize {
        /**
         * This is null until setWidth is called, so callers of getWidth must handle null.
         */
        private var width: Int? = null

        @JvmStatic
        fun setWidth(width: Int) {
            this.width = width
        }

        @JvmStatic
        fun getWidth(): Int? = width
    }

    object LogoAd {
        /** Draws the app's logo into the splash logo slot. */
        @JvmStatic
        fun renderLogo(logo: ImageView) {
            // Uses the launcher icon from applicationInfo, so no separate logo resource is needed.
            logo.setImageResource(logo.context.applicationInfo.icon)
        }
    }
}
