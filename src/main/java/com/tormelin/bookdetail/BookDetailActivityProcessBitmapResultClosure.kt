/*
 * Turns a downloaded cover bitmap into a tinted background and hands it to the activity on the UI
 * thread. The cover is first processed by BitmapUtil, and the result is drawn semi-transparently
 * over a solid colour into a new bitmap. Each exit path recycles whichever intermediate bitmaps
 * the activity will not receive.
 */
package com.tormelin.bookdetail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.tormelin.bookread.text.TextDrawBackground
import com.tormelin.common.BitmapUtil
import app.device.ActivityRunner
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

class BookDetailActivityProcessBitmapResultClosure(
    private val bitmap: Bitmap,
    private val reference: WeakReference<BookDetailActivity>,
    private val imgUrl: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var bmpFinal: Bitmap? = null
        var bitmap2: Bitmap? = null
        try {
            // The ratio argument is 1080 / 740f, about 1.459.
            bmpFinal = BitmapUtil.processBitmap(
                bitmap,
                1080 / 740f,
                270,
                0.3f,
                20,
                false
            )
            // A null result means there is nothing to show, so the activity is left untouched.
            if (bmpFinal == null) {
                BitmapUtil.recycleBitmap(null)
                return
            }
            val output = Bitmap.createBitmap(
                bmpFinal.width, bmpFinal.height,
                TextDrawBackground.BITMAP_CONFIG
            )
            bitmap2 = output

            val canvas = Canvas(output)

            val paint = Paint()

            val color = Color.parseColor("#372c4f")
            canvas.drawColor(color)

            // Alpha 150 of 255 (about 59%) lets the solid colour show through the drawn cover.
            paint.setAlpha(150)

            canvas.drawBitmap(bmpFinal, 0f, 0f, paint)
        } catch (th: Throwable) {
            // On any failure, both the partly built output and the processed bitmap are recycled.
            BitmapUtil.recycleBitmap(bitmap2)
            BitmapUtil.recycleBitmap(bmpFinal)
            return
        }

        // The processed bitmap has been copied into output and is no longer needed.
        BitmapUtil.recycleBitmap(bmpFinal)
        if (reference.get() == null) {
            BitmapUtil.recycleBitmap(bitmap2)
            return
        }

        // The activity is checked again on the UI thread, because it can be collected between the
        // check above and this block running.
        ActivityRunner.runOnUiThread(reference.get()) {
            val reference2 = reference.get()
            if (reference2 == null) {
                BitmapUtil.recycleBitmap(bitmap2)
                return@runOnUiThread
            }
            // From here the activity holds the output bitmap, so it is not recycled in this path.
            reference2.applyBackground(bitmap2, imgUrl)
        }
    }
}
