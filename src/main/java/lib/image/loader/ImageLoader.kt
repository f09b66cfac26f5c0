/*
 * Every load goes through Glide, tied to the image view so the request follows that view's
 * lifecycle, and ends by setting the result into the view.
 */
package lib.image.loader

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads images into views through Glide.
 */
object ImageLoader {

    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun load(imageView: ImageView, url: String?, options: ImageOptions) {
        var request = RequestOptions()
        // A resource of 0 means unset for the placeholder and the error image. The size override
        // applies only when width and height are both positive, so other values leave Glide's own
        // sizing.
        if (options.placeholder != 0) request = request.placeholder(options.placeholder)
        if (options.error != 0) request = request.error(options.error)
        if (options.width > 0 && options.height > 0) request = request.override(options.width, options.height)
        if (options.circle) request = request.circleCrop()
        Glide.with(imageView).load(url).apply(request).into(imageView)
    }

    fun loadResource(imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(imageView).load(resId).into(imageView)
    }
}
