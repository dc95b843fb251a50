/*
 * Passes a successful request's time to a weakly held presenter's scheduleOnce and ignores plain
 * request-time reports.
 */
package com.tormelin.bookdetail

import app.http.TimeListener
import java.lang.ref.WeakReference

class RequestTimeListener(
    private val presenterRef: WeakReference<BookDetailPresenterImpl>
) : TimeListener {
    override fun onRequestSuccessTime(time: Long) {
        presenterRef.get()?.scheduleOnce(time)
    }

    override fun onRequestTime(time: Long) {
    }
}
