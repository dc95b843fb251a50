package com.tormelin.desk

import android.app.Activity
import android.content.Context

/**
 * The desk's hold on a screen that shows on the home screen too (the voice player): when the screen
 * goes away it lets go of it and the placed widgets redraw, so none keeps showing the closed screen.
 */
object DeskManager {

    fun unregister(activity: Activity) {
        val context: Context = activity.applicationContext ?: return
        ChangduAppWidgetManager.updateWidgets(context)
    }
}
