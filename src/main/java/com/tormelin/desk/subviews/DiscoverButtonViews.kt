/*
 * Fills a single discover button with a localized label and a click intent carrying the store
 * action, reapplied on each onUpdate.
 */
package com.tormelin.desk.subviews

import android.content.Context
import com.tormelin.R
import com.tormelin.desk.ShortcutExtras
import com.tormelin.desk.appwidget.AppWidgetView
import app.util.ResourceExtractor

class DiscoverButtonViews(context: Context, parent: AppWidgetView) :
    AppWidgetView(context, parent) {
    override fun getLayoutId(): Int {
        return R.layout.book_shelf_app_widget_layout_content_discover_button_layout
    }

    override fun onUpdate() {
        this.remoteViews.setTextViewText(
            R.id.tv_discover,
            ResourceExtractor.getString(R.string.to_bookshelf_book)
        )
        // Request code 100001 lies outside the 100101..100104 range that the book slots use.
        val pendingIntent = createClickPendingIntent(
            ShortcutExtras.buildExtras("ndaction:tobookstore()", "widget-\u4e66\u57ce"),
            100001
        )
        this.remoteViews.setOnClickPendingIntent(R.id.layout_discover, pendingIntent)
    }
}
