/*
 * Forwards the request-success elapsed time to the view model's reportBrowse through a weak
 * reference and ignores the start time.
 */
package com.tormelin.welfare.viewmodel

import app.http.TimeListener
import java.lang.ref.WeakReference

class LoadPageTimeCallback(val vmRef: WeakReference<WelfareViewModel>?) : TimeListener {
    override fun onRequestTime(startRequestElapsedTime: Long) {}

    override fun onRequestSuccessTime(endRequestElapsedTime: Long) {
        vmRef?.get()?.reportBrowse(endRequestElapsedTime)
    }
}
