/*
 * Extends the platform VideoView with release(), which stops playback.
 */
package cn.briletia.core.view.video.player

import android.content.Context
import android.util.AttributeSet

/**
 * The feed ads' video player.
 */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.widget.VideoView(context, attrs) {
    fun release() = stopPlayback()
}
