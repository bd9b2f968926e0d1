/*
 * Shows a prefix, a run of icons loaded with Glide, and a body in one TextView. Placeholders are
 * written first, and each icon's span is added later, when its image arrives.
 */
package cn.albelia.tt.bunnysave.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 图文混排：前缀文字 + 网络图标（行高大小）+ 正文
 */
class RichText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    class Content(val prefix: String, val iconUrls: List<String>, val text: String)

    fun setRichText(content: Content) {
        /**
         * Empty URLs are dropped, so they leave no placeholder.
         */
        val urls = content.iconUrls.filter { it.isNotEmpty() }
        val builder = SpannableStringBuilder(content.prefix)
        /**
         * Records each placeholder's start, then appends a replacement character and a space; with
         * prefix "ab" and two URLs the starts are 2 and 4, and the body begins at 6.
         */
        val iconStarts = urls.map { builder.length.also { builder.append("\uFFFC ") } }
        builder.append(content.text)
        /**
         * SPANNABLE keeps the shown text mutable, so icon spans can be added later without calling
         * setText again.
         */
        setText(builder, BufferType.SPANNABLE)
        val shown = text as Spannable
        urls.forEachIndexed { i, url ->
            Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // 文字已被替换时不再插入图标
                    if (text !== shown) return
                    val height = lineHeight
                    // Scales the icon to the line height and keeps its aspect ratio: a 40x20 image
                    // with a 30 px line becomes 60x30. An image with no intrinsic height is drawn
                    // square.
                    val width = if (resource.intrinsicHeight > 0) resource.intrinsicWidth * height / resource.intrinsicHeight else height
                    resource.setBounds(0, 0, width, height)
                    shown.setSpan(ImageSpan(resource), iconStarts[i], iconStarts[i] + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    companion object {
        fun create(prefix: String, iconUrls: List<String>, text: String) = Content(prefix, iconUrls, text)

        fun build(prefix: String, iconUrls: List<String>, text: String) = create(prefix, iconUrls, text)

        fun buildRichText(prefix: String, iconUrls: List<String>, text: String) = create(prefix, iconUrls, text)
    }
}
