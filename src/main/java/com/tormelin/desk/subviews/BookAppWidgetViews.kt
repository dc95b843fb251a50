/*
 * Fills a four-slot book section of an app widget through RemoteViews. onUpdate walks up to four
 * books. Each slot gets the book's title, a click intent and a gradient placeholder cover, or is
 * cleared. Only the first empty slot becomes an add button that opens the store action. Covers for
 * books with a non-empty description are then fetched as drawables and written into the same
 * RemoteViews as bitmaps. Cover size and corner radius are cached on the first bind and must exist
 * before any cover loads.
 */
package com.tormelin.desk.subviews

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.drawable.toBitmap
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.ImageOptions
import com.tormelin.desk.IntentFactory
import com.tormelin.desk.ShortcutExtras
import com.tormelin.desk.appwidget.AppWidgetView
import com.tormelin.extend.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.ResourceExtractor
import reader.ItemInfo

class BookAppWidgetViews(context: Context, parent: AppWidgetView, private var books: ArrayList<ItemInfo>? = null) :
    AppWidgetView(context, parent) {

    /**
     * Pixel size (width, height) of the add-button drawable, reused as the bitmap size for every
     * cover; null until the first bindBookItem.
     */
    private var coverSize: Pair<Int, Int>? = null
    private var cornerRadius: Float? = null
    /**
     * Slot index i maps to (cover view id, title view id); with four entries, an index outside
     * 0..3 throws.
     */
    private var viewIdPairs = arrayListOf(
        Pair(R.id.iv_book_cover_1, R.id.tv_book_title_1),
        Pair(R.id.iv_book_cover_2, R.id.tv_book_title_2),
        Pair(R.id.iv_book_cover_3, R.id.tv_book_title_3),
        Pair(R.id.iv_book_cover_4, R.id.tv_book_title_4)
    )

    fun updateCover(coverList: ArrayList<Pair<Int, String>>) {
        if (coverList.isEmpty()) return

        // On the main thread covers load on the IO dispatcher and the widget is pushed afterwards.
        // Off it, they load synchronously and only remoteViews changes, so pushing is left to the
        // caller.
        if (IntentFactory.isMainThread()) {
            // Load the covers off the caller's thread, then push the widget update
            Utils.getScope().launch(Dispatchers.IO) {
                loadCovers(coverList)
                updateWidget()
            }
        } else {
            loadCovers(coverList)
        }
    }

    private fun loadCovers(coverList: ArrayList<Pair<Int, String>>) {
        if (coverList.isEmpty()) return
        DrawablePulloverFactory.createDrawablePullover().run {
            resumeIfNeed()
            coverList.forEach {
                // Each pair is (cover view id, source string); coverSize must already be set or
                // the !! throws.
                setCoverBitmap(
                    it.first, pullDrawabeSync(
                        context, it.second, coverSize!!.first, coverSize!!.second,
                        (cornerRadius ?: 0f).toInt()
                    )
                )
            }
        }
    }

    fun bindBookItem(index: Int, book: ItemInfo) {
        val bindCoverViewId = viewIdPairs[index].first
        val bindTitleViewId = viewIdPairs[index].second
        // The request code is index + 100101, so slots 0..3 use 100101..100104 and their intents
        // stay distinct.
        val pendingIntent = createClickPendingIntent(
            ShortcutExtras.buildExtras(book.coverUrl, "widget-\u8df3\u4e66"),
            index + 100101
        )
        this.remoteViews.setTextViewText(bindTitleViewId, book.name)
        this.remoteViews.setOnClickPendingIntent(bindTitleViewId, pendingIntent)

        // Measured once and cached, so every later cover and placeholder shares this size.
        if (coverSize == null) {
            val bg =
                ResourceExtractor.getDrawable(R.drawable.book_shelf_app_widget_book_item_add)
            coverSize = Pair(
                bg.intrinsicWidth,
                bg.intrinsicHeight
            )
        }
        if (cornerRadius == null) {
            // The radius is a ninth of the cover width, e.g. a width of 90 gives 10.
            cornerRadius = coverSize!!.first.toFloat() / 9
        }

        // This placeholder stays until loadCovers replaces it with the real bitmap.
        setCoverDrawable(bindCoverViewId, ImageOptions.defaultGradient())
        this.remoteViews.setOnClickPendingIntent(bindCoverViewId, pendingIntent)
    }

    fun bindBook(viewIndex: Int, book: ItemInfo?, canAdd: Boolean) {
        if (book == null) {
            clearSlot(viewIndex, canAdd)
        } else {
            bindBookItem(viewIndex, book)
        }
    }

    fun getBooks(): ArrayList<ItemInfo>? {
        return books
    }

    fun setBooks(books: ArrayList<ItemInfo>?) {
        this.books = books
    }

    fun setCoverDrawable(viewId: Int, drawable: Drawable?, runImmediate: Boolean = false) {
        // Any exception, including a null coverSize, is printed and swallowed, so the slot keeps
        // its previous image.
        try {
            // Rounding is applied before toBitmap, because the bitmap keeps only the drawn pixels.
            if (drawable is GradientDrawable) {
                drawable.cornerRadius = cornerRadius ?: 0f
            }
            setCoverBitmap(
                viewId,
                drawable?.toBitmap(coverSize!!.first, coverSize!!.second),
                runImmediate
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.book_shelf_app_widget_layout_content_book_layout
    }

    fun setCoverBitmap(viewId: Int, bitmap: Bitmap?, runImmediate: Boolean = false) {
        this.remoteViews.setImageViewBitmap(viewId, bitmap)
        // Without runImmediate the change only sits in remoteViews until a later updateWidget
        // call.
        if (runImmediate) {
            updateWidget()
        }
    }

    fun clearSlot(viewIndex: Int, isAdd: Boolean = false) {
        val coverViewId = viewIdPairs[viewIndex].first
        val titleViewId = viewIdPairs[viewIndex].second
        if (isAdd) {
            this.remoteViews.setImageViewResource(
                coverViewId,
                R.drawable.book_shelf_app_widget_book_item_add
            )
            val pendingIntent = createClickPendingIntent(
                ShortcutExtras.buildExtras("ndaction:tobookstore()", "widget-\u4e66\u57ce"),
                viewIndex + 100101
            )
            this.remoteViews.setOnClickPendingIntent(coverViewId, pendingIntent)
        } else {
            // A null bitmap and a null intent blank the slot and drop any click left from an
            // earlier book.
            this.remoteViews.setImageViewBitmap(coverViewId, null as Bitmap?)
            this.remoteViews.setOnClickPendingIntent(coverViewId, null as PendingIntent?)
        }

        this.remoteViews.setTextViewText(titleViewId, "")
        this.remoteViews.setOnClickPendingIntent(titleViewId, null as PendingIntent?)
    }

    override fun onUpdate() {
        val localBooks = getBooks() ?: ArrayList()
        // Set once the add button is placed, so later empty slots are blanked instead.
        var hasFindAdd = false
        val updateCovers = ArrayList<Pair<Int, String>>()
        for (i in 0 until 4) {
            val localBook: ItemInfo? = if (i < localBooks.size) localBooks[i] else null
            // Only the first empty slot shows the "add" button
            val showAdd = !hasFindAdd && localBook == null
            hasFindAdd = hasFindAdd || showAdd
            // For example, books [A, B] where only A has a description give slots A, B, add and
            // blank, plus one cover load for slot 0.
            if (localBook?.description?.isNotEmpty() == true) {
                updateCovers.add(Pair(viewIdPairs[i].first, localBook.description.toString()))
            }
            // Binding runs before updateCover, so coverSize is set by the time loadCovers reads
            // it.
            bindBook(i, localBook, showAdd)
        }
        updateCover(updateCovers)
    }
}
