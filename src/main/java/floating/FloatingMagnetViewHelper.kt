package floating

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tormelin.welfare.view.floatingview.FloatingMagnetView

/**
 * Wraps a custom view in a [FloatingMagnetView] and floats it over an activity's content frame:
 * the builder calls set it up once, then [attach] and [detach] show and hide it and [remove]
 * drops it.
 */
class FloatingMagnetViewHelper(private val context: Context) {

    var magnetView: FloatingMagnetView? = null
        private set

    private var params: FrameLayout.LayoutParams? = null
    private var listener: FloatingMagnetViewListener? = null

    fun customView(view: View) = apply {
        val magnet = magnetView ?: FloatingMagnetView(context).also { magnetView = it }
        (view.parent as? ViewGroup)?.removeView(view)
        magnet.removeAllViews()
        magnet.addView(view)
    }

    fun draggable(draggable: Boolean) = apply { magnetView?.setDraggable(draggable) }

    fun magnetic(magnetic: Boolean) = apply { magnetView?.setMagnetic(magnetic) }

    fun layoutParams(params: FrameLayout.LayoutParams) = apply {
        this.params = params
        magnetView?.layoutParams = params
    }

    /** Bottom-left corner, 100dp above the bottom edge. */
    fun defaultLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.START
            bottomMargin = (100 * context.resources.displayMetrics.density).toInt()
        }

    @SuppressLint("ClickableViewAccessibility")
    fun listener(listener: FloatingMagnetViewListener) = apply {
        this.listener = listener
        val magnet = magnetView ?: return@apply
        magnet.setOnClickListener { listener.onClick(magnet) }
        magnet.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onTouchDown(magnet)
            false
        }
    }

    fun attach(activity: Activity) {
        val magnet = magnetView ?: return
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        if (magnet.parent === content) return
        (magnet.parent as? ViewGroup)?.removeView(magnet)
        content.addView(magnet, params ?: defaultLayoutParams())
    }

    fun detach(activity: Activity) {
        val magnet = magnetView ?: return
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        if (magnet.parent === content) content.removeView(magnet)
    }

    fun remove() {
        val magnet = magnetView ?: return
        (magnet.parent as? ViewGroup)?.removeView(magnet)
        magnetView = null
        listener?.onDismissed(magnet)
    }
}
