/*
 * Carries how an image load is displayed. Instances come only from Builder, reached through
 * builder() because the constructor is private, and every property is read-only once built.
 */
package lib.image.loader

import androidx.annotation.DrawableRes

/**
 * How an image is shown: placeholder and error drawables, a fixed size, a circle crop.
 */
class ImageOptions private constructor(
    @DrawableRes val placeholder: Int,
    @DrawableRes val error: Int,
    val width: Int,
    val height: Int,
    val circle: Boolean
) {

    class Builder {
        /**
         * All five start at 0 or false, so build() with no setter calls gives zeros for every
         * drawable and size and no circle crop.
         */
        private var placeholder = 0
        private var error = 0
        private var width = 0
        private var height = 0
        private var circle = false

        fun placeholder(@DrawableRes resId: Int) = apply { placeholder = resId }
        fun error(@DrawableRes resId: Int) = apply { error = resId }
        fun size(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun circle(circle: Boolean) = apply { this.circle = circle }
        fun build() = ImageOptions(placeholder, error, width, height, circle)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
