/*
 * Base for a widget's RemoteViews tree. Each subclass supplies a layout, construction inflates it
 * into remoteViews, and updateWidget pushes it to the home screen. A view built with a negative
 * widgetId counts as global; the secondary constructor passes -1 for this. A global view hands
 * updates up its parent chain, so the nearest ancestor with a real id calls updateAppWidget.
 * Helper methods build activity PendingIntents for click handlers.
 */
package com.tormelin.desk.appwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import com.tormelin.desk.IntentFactory

abstract class AppWidgetView(val context: Context, val widgetId: Int, val parent: AppWidgetView? = null) {

    constructor(context: Context, parent: AppWidgetView) : this(context, -1, parent)

    lateinit var remoteViews: RemoteViews

    /**
     * Runs during base-class construction, so a subclass's getLayoutId is called before that
     * subclass's own property initializers have run and must not depend on them.
     */
    init {
        initRemoteViews()
    }

    open fun onUpdate() {

    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    open fun isGlobal(): Boolean {
        return widgetId < 0
    }

    /**
     * With FLAG_UPDATE_CURRENT, a matching intent with the same requestCode reuses one
     * PendingIntent and takes the newest extras, so separate click targets need different
     * requestCode values.
     */
    fun createActivityPendingIntent(intent: Intent, requestCode: Int = 0): PendingIntent {
        return PendingIntent.getActivity(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun createClickPendingIntent(bundle: Bundle? = null, requestCode: Int = 0): PendingIntent {
        return createActivityPendingIntent(IntentFactory.createLauncherIntent(context, bundle), requestCode)
    }

    fun <T> createClickPendingIntent(clazz: Class<T>, bundle: Bundle? = null,
                                     requestCode: Int = 0): PendingIntent {
        val intent = Intent(context, clazz)
        bundle?.let {
            intent.putExtras(bundle)
        }
        return createActivityPendingIntent(intent, requestCode)
    }

    fun getViewName(): String {
        return this.javaClass.simpleName
    }

    fun getViews(): RemoteViews {
        return remoteViews
    }

    fun initRemoteViews() {
        remoteViews = RemoteViews(context.packageName, getLayoutId())
    }

    fun updateWidget() {
        // A global view with no parent has nothing to forward to, and the update is dropped.
        if (isGlobal()) {
            parent?.updateWidget()
        } else {
            val manager = AppWidgetApi.getAppWidgetManager(context)
            manager?.updateAppWidget(widgetId, remoteViews)
        }
    }
}
