/*
 * Works out how a bw by bh bitmap is scaled and offset to sit in a width by height view, following
 * each ImageView.ScaleType. layoutImage writes its result into the public fields for callers to
 * read afterward: scaleX and scaleY per axis, scale as one factor, translateX and translateY as
 * the top-left offset in view pixels, and fitToWidth telling which side was matched.
 */
package app.imagefit

import android.widget.ImageView
import kotlin.math.max

class ImageFitHelper {
    var translateX = 0f

    var translateY = 0f

    var scaleX = 1f

    var scaleY = 1f

    var scale = 1f

    var fitToWidth = false

    fun layoutImage(
        width: Float,
        height: Float,
        bw: Float,
        bh: Float,
        scaleType: ImageView.ScaleType
    ) {
        // Returns before reset(), so a zero size leaves the previous layout's values in place.
        if (width == 0f || height == 0f || bw == 0f || bh == 0f) return
        reset()
        // Centering offsets for the unscaled image, used by CENTER and by CENTER_INSIDE when the
        // image is smaller than the view.
        val scaleTransX = (width - bw) / 2f
        val scaleTransY = (height - bh) / 2f

        // 缩放比例
        val scaleWidth = bw / bh
        // scaleWidth is the image's aspect ratio and scaleHeight the view's, and comparing them
        // picks the side to match. For example, a 1000x500 view and a 400x400 image give 1 > 2
        // false, so FIT_CENTER scales by 500/400 = 1.25 and sets translateX = (1000 - 500) / 2 =
        // 250.
        val scaleHeight = width / height

        val scaleFitW = width / bw
        val scaleFitH = height / bh
        when (scaleType) {
            ImageView.ScaleType.CENTER -> {
                translateX = scaleTransX
                translateY = scaleTransY
            }

            ImageView.ScaleType.FIT_START -> {
                if (scaleWidth > scaleHeight) {
                    // fit w
                    fitToWidth = true
                    scale = scaleFitW
                    scaleX = scaleFitW
                    scaleY = scaleFitW
                } else {
                    fitToWidth = false
                    scale = scaleFitH
                    scaleX = scaleFitH
                    scaleY = scaleFitH
                }
            }

            ImageView.ScaleType.FIT_END -> {
                if (scaleWidth > scaleHeight) {
                    // fit w
                    scale = scaleFitW
                    scaleX = scaleFitW
                    scaleY = scaleFitW
                    fitToWidth = true
                    translateY = height - bh * scaleFitW
                } else {
                    fitToWidth = false
                    scale = scaleFitH
                    scaleX = scaleFitH
                    scaleY = scaleFitH
                    translateX = width - bw * scaleFitH
                }

            }

            // Matches the opposite side to the fit modes so the image covers the view. With a
            // 400x400 view and an 800x400 image, scale is 1 and translateX = (400 - 800) / 2 =
            // -200, which crops 200 pixels on each side.
            ImageView.ScaleType.CENTER_CROP -> {
                if (scaleWidth > scaleHeight) {
                    fitToWidth = false
                    scale = scaleFitH
                    scaleX = scaleFitH
                    scaleY = scaleFitH
                    translateX = (width - bw * scaleFitH) / 2
                } else {
                    scale = scaleFitW
                    fitToWidth = true
                    scaleX = scaleFitW
                    scaleY = scaleFitW
                    translateY = (height - bh * scaleFitW) / 2
                }
            }

            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE -> {
                // CENTER_INSIDE never enlarges, so an image smaller on both axes stays at scale 1
                // and is only centered.
                if (scaleType == ImageView.ScaleType.CENTER_INSIDE && bw < width && bh < height) {
                    translateX = scaleTransX
                    translateY = scaleTransY
                    return
                }
                if (scaleWidth > scaleHeight) {
                    // fit w
                    scale = scaleFitW
                    fitToWidth = true
                    scaleX = scaleFitW
                    scaleY = scaleFitW
                    translateY = (height - bh * scaleFitW) / 2
                } else {
                    scale = scaleFitH
                    fitToWidth = false
                    scaleX = scaleFitH
                    scaleY = scaleFitH
                    translateX = (width - bw * scaleFitH) / 2
                }

            }

            ImageView.ScaleType.FIT_XY -> {
                // The axes scale independently, so the image is stretched, and scale keeps the
                // larger factor.
                scale = max(scaleFitW, scaleFitH)
                fitToWidth = scaleFitW > scaleFitH
                scaleX = scaleFitW
                scaleY = scaleFitH
            }

            else -> {
                // Any other scale type, such as MATRIX, is treated as fit-to-width with no offset.
                scale = scaleFitW
                scaleX = scaleFitW
                scaleY = scaleFitW
                fitToWidth = true
            }

        }
    }

    private fun reset() {
        translateX = 0f
        translateY = 0f
        scale = 1f
        scaleX = 1f
        scaleY = 1f
        fitToWidth = false
    }
}
