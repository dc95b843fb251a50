package com.tormelin.desk

import android.content.Context
import android.content.Intent
import com.tormelin.desk.appwidget.AppWidgetApi

/**
 * Asks the bookshelf widget to redraw: it sends the provider its update action, which
 * BaseAppWidgetProvider.onReceive turns into onWidgetUpdate for every placed widget.
 */
object ChangduAppWidgetManager {

    fun initWidgets(context: Context) {
        updateWidgets(context)
    }

    fun updateWidgets(context: Context) {
        val provider = BookShelfAppWidgetProvider::class.java
        // Without a placed widget there is nothing to redraw.
        if (AppWidgetApi.getWidgetIds(context, provider)?.isNotEmpty() == true) {
            val action = BookShelfAppWidgetProvider().getUpdateAction(context)
            context.sendBroadcast(Intent(action).setClass(context, provider))
        }
    }

    fun resetWidgets(context: Context) {
        updateWidgets(context)
    }
}
