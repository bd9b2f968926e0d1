package cn.briletia.core.base.imageloader

import android.content.Context
import android.widget.ImageView

/**
 * The three variants share context, target view and url; size or placeholder are extra per-call
 * options.
 */
interface AdImageLoader {
    fun loadImage2(context: Context, imageView: ImageView, url: String)
    fun loadImageWithSize(
        context: Context,
        imageView: ImageView,
        url: String,
        width: Int,
        height: Int
    )
    fun loadImageWithPlaceholder(
        context: Context,
        imageView: ImageView,
        url: String,
        placeholderResId: Int
    )
}
