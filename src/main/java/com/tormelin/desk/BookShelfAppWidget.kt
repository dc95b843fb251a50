/*
 * Fills a home-screen widget with a sign-in button and up to MAX_WIDGET_BOOKS books. Each onUpdate
 * clears the root click handler, binds the sign-in button and then rebuilds the content container.
 * Books come from the bookshelf first and are then topped up from reading history without
 * duplicates. When no book qualifies, a discover view is shown instead.
 */
package com.tormelin.desk

import android.content.Context
import android.text.TextUtils
import app.bookdb.DatabaseHolder
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.bookshelf.BookShelfItem
import com.tormelin.desk.appwidget.AppWidgetView
import com.tormelin.desk.subviews.BookAppWidgetViews
import com.tormelin.desk.subviews.DiscoverButtonViews
import reader.BookWidgetItem
import reader.ItemInfo

class BookShelfAppWidget(context: Context, widgetId: Int) :
    AppWidgetView(context, widgetId) {
    override fun getLayoutId(): Int {
        return R.layout.book_shelf_app_widget_layout
    }

    override fun onUpdate() {
        // Clears any click intent on the main layout so that only the child areas set below
        // respond to taps.
        remoteViews.setOnClickPendingIntent(R.id.layout_main, null)
        bindSignInButton()
        bindBookShelf()
    }

    private fun bindBooks(datas: ArrayList<ItemInfo>) {
        val bookViews = BookAppWidgetViews(context, this, datas)
        bookViews.onUpdate()
        remoteViews.addView(R.id.layout_content, bookViews.remoteViews)
    }

    private fun bindBookShelf() {
        // The content container is emptied first so that repeated updates replace the book views
        // instead of stacking them.
        remoteViews.removeAllViews(R.id.layout_content)
        val widgetItems = ArrayList<ItemInfo>()
        val books = DatabaseHolder.getDownloadDao().getAllBookShelfItems()
        var dbBooks: List<BookShelfItem?>? = books
        // Bookshelf items are taken first, and at most MAX_WIDGET_BOOKS of them; with 6 shelf
        // items only indices 0 to 3 are used.
        if (dbBooks != null && !books.isEmpty()) {
            if (books.size > DesktopConstants.MAX_WIDGET_BOOKS) {
                dbBooks = books.subList(0, DesktopConstants.MAX_WIDGET_BOOKS)
            }
            for (dbBook in dbBooks!!) {
                // Entries that are null or have an empty bookId are skipped, so fewer than four
                // items can remain after this loop.
                if (dbBook != null && !TextUtils.isEmpty(dbBook.bookId)) {
                    widgetItems.add(BookWidgetItem(dbBook))
                }
            }
        }
        // Example: one valid shelf book gives needMore = 4 - 1 = 3, so history is read to fill the
        // remaining slots.
        val needMore = DesktopConstants.MAX_WIDGET_BOOKS - widgetItems.size
        if (needMore > 0) {
            val records = DatabaseHolder.getRecordDao()
                .getHistory(DesktopConstants.MAX_WIDGET_BOOKS)
            if (records != null && !records.isEmpty()) {
                for (record in records) {
                    if (record != null && !TextUtils.isEmpty(record.bookID)) {
                        val widgetItem: ItemInfo = BookWidgetItem(record)
                        // contains() compares using the items' equals, so a history record that
                        // matches an existing entry is not added twice.
                        if (!widgetItems.contains(widgetItem)) {
                            widgetItems.add(widgetItem)
                        }
                        // Stops as soon as four items are collected, even if more history records
                        // remain.
                        if (widgetItems.size >= DesktopConstants.MAX_WIDGET_BOOKS) {
                            break
                        }
                    }
                }
            }
        }
        if (widgetItems.size > 0) {
            bindBooks(widgetItems)
        } else {
            bindEmptyView()
        }
    }

    private fun bindEmptyView() {
        val discoverButtonViews = DiscoverButtonViews(context, this)
        discoverButtonViews.onUpdate()
        remoteViews.addView(R.id.layout_content, discoverButtonViews.remoteViews)
    }

    /**
     * Rebinds only the sign-in button's text and click intent and leaves the book area untouched.
     */
    fun refreshSignIn() {
        bindSignInButton()
    }

    fun onReset() {}
    private fun bindSignInButton() {
        remoteViews.setTextViewText(
            R.id.tv_signin,
            ResourceExtractor.getString(R.string.shortcut_checkin)
        )
        // The extras carry the sign-in action together with the widget sign-in label, so the
        // launch can tell that it came from the widget.
        val pendingIntent = createClickPendingIntent(
            ShortcutExtras.buildExtras(
                DesktopConstants.ACTION_SIGNIN,
                DesktopConstants.LABEL_WIDGET_SIGNIN
            ), DesktopConstants.REQUEST_CODE_SIGNIN
        )
        remoteViews.setOnClickPendingIntent(R.id.layout_signin, pendingIntent)
    }
}
