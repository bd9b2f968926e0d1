/*
 * Supplies the Satellink app key, secret, media id and per-placement position ids, each read from
 * Android string resources, picking a production or a test resource by the online-mode flag from
 * the config imported as Hosts. Nothing is stored: every property getter and every getPositionKey
 * call re-checks the flag and re-reads the resource, so a mode change shows up on the next read.
 * Every lookup goes through the context returned by BaseApplication.getContextDelegate().
 */
package app.ads.satellink

import app.config.DebugConfig as Hosts
import cn.briletia.gumpert.common.base.BaseApplication
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.consts.positons.AdPositions

/**
 * Satellink ad ids: production values in online mode, test values otherwise.
 */
object SatellinkAdConfig {
    /**
     * Returns this same object, so SatellinkAdConfig.instance and SatellinkAdConfig name one
     * singleton.
     */
    val instance: SatellinkAdConfig get() = this




    /**
     * Computed on each access, not cached, so the key always follows the current mode.
     */
    val appKey: String get() {
        return if (Hosts.isOnlineMode()) {
            BaseApplication.getContextDelegate().getString(R.string.satellink_key)
        } else {
            BaseApplication.getContextDelegate().getString(R.string.satellink_test_key)
        }
    }

    /**
     * Chosen by its own flag read, separate from appKey's. If the mode changed between the two
     * reads, a caller could get a key and a secret from different modes.
     */
    val appSecret: String get() {
        return if (Hosts.isOnlineMode()) {
            BaseApplication.getContextDelegate().getString(R.string.satellink_secret)
        } else {
            BaseApplication.getContextDelegate().getString(R.string.satellink_test_secret)
        }
    }

    /**
     * Same online/test choice as appKey, read fresh on each access.
     */
    val mediaId: String get() {
        return if (Hosts.isOnlineMode()) {
            BaseApplication.getContextDelegate().getString(R.string.satellink_media_id)
        } else {
            BaseApplication.getContextDelegate().getString(R.string.satellink_test_media_id)
        }
    }

    /**
     * The when is used as an expression with no else branch. It compiles only while it covers
     * every AdPositions value, so adding a position there requires a new branch here with both a
     * production and a test resource. For example, MINE_BANNER outside online mode returns the
     * text of satellink_pos_test_mine_banner.
     */
    fun getPositionKey(position: AdPositions): String {
        return when (position) {
            // Every branch follows one pattern: the online resource is satellink_pos_ followed by
            // the slot name, and the test resource puts test_ before the slot name.
            AdPositions.SPLASH -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_splash)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_splash)
                }
            }

            AdPositions.HOME_DIALOG -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_home_dialog)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_home_dialog)
                }
            }
            AdPositions.MINE_DIALOG -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_mine_dialog)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_mine_dialog)
                }
            }

            AdPositions.MINE_BANNER -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_mine_banner)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_mine_banner)
                }
            }

            AdPositions.HOME_GOODS -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_home_goods)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_home_goods)
                }
            }
            AdPositions.HOME_BANNER -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_home_banner)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_home_banner)
                }
            }
            // Mall placements cover goods, banner and dialog slots, each with its own production
            // and test id.
            AdPositions.MALL_GOODS -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_mall_goods)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_mall_goods)
                }
            }
            AdPositions.MALL_BANNER -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_mall_banner)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_mall_banner)
                }
            }
            AdPositions.MALL_DIALOG -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_mall_dialog)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_mall_dialog)
                }
            }
            AdPositions.PRIV_BANNER -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_priv_banner)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_priv_banner)
                }
            }
            // Last of the eleven branches, which map each position one to one onto a resource
            // pair.
            AdPositions.PRIV_DIALOG -> {
                if (Hosts.isOnlineMode()) {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_priv_dialog)
                } else {
                    BaseApplication.getContextDelegate().getString(R.string.satellink_pos_test_priv_dialog)
                }
            }
        }
    }
}
