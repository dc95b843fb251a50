package router

import android.app.Activity

object JointRouterHelper {

    /**
     * A page opened from a history entry replaces the screen that opened it: with [closeSource]
     * the source activity is finished, so back returns past it.
     */
    @JvmStatic
    fun handleHistory(source: Activity, closeSource: Boolean) {
        if (closeSource && !source.isFinishing) {
            source.finish()
        }
    }
}
