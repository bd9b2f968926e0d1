package cn.briletia.core.base.imageloader

import android.content.Context
import android.widget.ImageView

/**
 * The three variants share context, target view and url; a target width or size are extra per-call
 * options.
 */
interface AdImageLoader {
    fun loadImage(context: Context, imageView: ImageView, url: String)
    fun loadImageWithSize(
        context: Context,
        imageView: ImageView,
        url: String,
        width: Int,
        height: Int
    )
    fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String,
        width: Int
    )
}
