package com.tormelin.desk

import android.content.Context

/**
 * The desk entry's handle on the app's home-screen widgets: each call asks every placed widget to
 * redraw through DeskWidgetManager.
 */
object ChangduAppWidgetManager {

    fun initWidgets(context: Context) {
        updateWidgets(context)
    }

    fun updateWidgets(context: Context) {
        DeskWidgetManager.INSTANCE.update(context)
    }

    fun resetWidgets(context: Context) {
        updateWidgets(context)
    }
}
