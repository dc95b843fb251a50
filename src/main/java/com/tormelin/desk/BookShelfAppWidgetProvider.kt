package com.tormelin.desk

import android.appwidget.AppWidgetManager
import android.content.Context

/**
 * The bookshelf home-screen widget: every update draws a BookShelfAppWidget for the widget id
 * and hands its views to the AppWidgetManager.
 */
class BookShelfAppWidgetProvider : ChangduAppWidgetProvider() {

    override fun onWidgetUpdate(context: Context?, appWidgetManager: AppWidgetManager?, id: Int) {
        if (context == null) return
        val widget = BookShelfAppWidget(context, id)
        widget.onUpdate()
        appWidgetManager?.updateAppWidget(id, widget.remoteViews)
    }
}
