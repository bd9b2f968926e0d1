/*
 * Loads images into an ImageView with Glide, and Glide.with(imageView) ties each request to the
 * view's lifecycle. Most overloads pass a URL or a resource id straight into the view, some with
 * placeholder and error drawables. The width overload instead uses a custom target that sets the
 * view to a fixed width and takes the height from the image's aspect ratio. The ImageView
 * extensions map onto these overloads.
 */
@file:JvmName("ImageExt")

package framework.app.base.common.general.util.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 图片加载（Glide）
 */
object ImageLoader {

    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun load(imageView: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(error).into(imageView)
    }

    fun load(imageView: ImageView, @DrawableRes resId: Int, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        Glide.with(imageView).load(resId).placeholder(placeholder).error(error).into(imageView)
    }

    /**
     * 按给定宽度显示，高度按图片比例计算
     */
    fun load(imageView: ImageView, model: Any?, width: Int) {
        // A CustomViewTarget receives the decoded drawable instead of letting Glide set it, so the
        // layout parameters can change before the image is shown.
        Glide.with(imageView).load(model).into(object : CustomViewTarget<ImageView, Drawable>(imageView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val params = view.layoutParams
                params.width = width
                // Drawables without an intrinsic size, such as colors, report a non-positive
                // width; the guard avoids dividing by zero and leaves the height as it was.
                // Example: a width of 300 with a 600×400 image gives 300 * 400 / 600 = 200.
                // Multiplying first keeps integer division from truncating the ratio to 0.
                if (resource.intrinsicWidth > 0) {
                    params.height = width * resource.intrinsicHeight / resource.intrinsicWidth
                }
                // Reassigning layoutParams makes the view lay out again; only mutating the object
                // would not.
                view.layoutParams = params
                view.setImageDrawable(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Shows the error drawable, which can be null, and that clears the image.
                view.setImageDrawable(errorDrawable)
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                // Glide calls this when it clears the request, for example when another load
                // targets this view, so the old image is no longer displayed.
                view.setImageDrawable(placeholder)
            }
        })
    }

    fun loadImage(imageView: ImageView, url: String?) = load(imageView, url)
}

fun ImageView.load(url: String?) = ImageLoader.load(this, url)

fun ImageView.load(url: String?, needPlaceHolder: Boolean) {
    // Uses the same gray color as both placeholder and error.
    if (needPlaceHolder) ImageLoader.load(this, url, android.R.color.darker_gray, android.R.color.darker_gray)
    else ImageLoader.load(this, url)
}

fun ImageView.load(url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
    ImageLoader.load(this, url, placeholder, error)

fun ImageView.loadImage(url: String?) = ImageLoader.load(this, url)

fun ImageView.loadWithWidth(url: String?, width: Int, fitWidth: Boolean = false) =
    ImageLoader.load(this, url, width)

fun ImageView.loadImageByWidth(url: String?, width: Int) = ImageLoader.load(this, url, width)

/**
 * A resource id matches the Any? model parameter, so this reaches the width-based overload rather
 * than the placeholder one.
 */
fun ImageView.loadImageWithWidth(@DrawableRes resId: Int, width: Int) = ImageLoader.load(this, resId, width)
