/*
 * Receives the cover image load result for a book detail screen and forwards it to the activity,
 * unless the activity is gone or destroyed. A failure clears the background with null, and a
 * success goes on to bitmap processing along with the original URL.
 */
package com.tormelin.bookdetail

import android.graphics.Bitmap
import com.tormelin.common.data.IDrawablePullover
import app.device.DeviceUtils2
import java.lang.ref.WeakReference

class CoverPullListener(
    private val activityRef: WeakReference<BookDetailActivity>,
    private val originUrl: String
) :
    IDrawablePullover.OnPullDrawableAdapter() {

    override fun onFail(imgUrl: String, index: Int, error: String) {
        activityRef.get()?.run {
            if (DeviceUtils2.isActivityDestroyed(this)) {
                return
            }

            // Failure sets a null background for that URL.
            applyBackground(null, imgUrl)
        }
    }

    override fun onPulled(index: Int, bitmap: Bitmap, imgUrl: String) {
        activityRef.get()?.run {
            if (DeviceUtils2.isActivityDestroyed(this)) {
                return
            }

            // Passes the requested URL and the original URL, so the activity can tell the two
            // apart.
            processBitmapResult(bitmap, imgUrl, originUrl)
        }
    }
}
