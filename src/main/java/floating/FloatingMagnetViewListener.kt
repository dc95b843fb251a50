package floating

import com.tormelin.welfare.view.floatingview.FloatingMagnetView

/** Events of a view floated by [FloatingMagnetViewHelper]. */
interface FloatingMagnetViewListener {
    fun onClick(view: FloatingMagnetView?)

    fun onTouchDown(magnetView: FloatingMagnetView?) {}

    fun onDismissed(view: FloatingMagnetView?) {}
}
