package app.base.ad.csj.listener

/**
 * Switches of the ad layer that the app sets at start.
 */
object AdSwitches {
    object FeatureToggle {
        /**
         * Off until the app calls setEnabled, which is the only way to change it.
         */
        var enabled = false
            private set

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
