package com.tormelin.recommend

import android.content.Context
import androidx.annotation.LayoutRes
import com.tormelin.frame.inflate.AsyncViewStubHolder

/**
 * A holder whose view is inflated from [layoutRes] through its own stub; the owner that shows it
 * listens through [listener] for the holder asking to close.
 */
abstract class BaseViewHolder<D>(context: Context, @LayoutRes layoutRes: Int) :
    AsyncViewStubHolder<D>(context, layoutRes) {

    var listener: Listener? = null

    interface Listener {
        fun onClose()
    }
}
