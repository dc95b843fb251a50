/*
 * Passes a list of BookDetailData from a setter to a single getBookList call, and builds share
 * text for a book. The setters store the list and a timestamp. getBookList hands back a copy and
 * empties the store, so each stored list can be taken once. A list older than 3000 ms is dropped
 * and nothing is returned. getShareInfo joins a prefix, the trimmed description, the app name and
 * a share URL.
 */
package com.tormelin.bookdetail.data

import android.text.Html

import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.UrlConfig
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailBookInfoDto

object DetailHelper {
    private val books = ArrayList<BookDetailData>()
    private var setTime: Long = 0

    fun getBookList(): ArrayList<BookDetailData> {
        // If more than 3000 ms have passed since the last set, the stale list is discarded and an
        // empty list is returned.
        if (System.currentTimeMillis() - setTime > 3000) {
            books.clear()
        }
        // The list is copied before clearing, so the caller owns the result and a second call gets
        // an empty list.
        val temp = ArrayList(books)
        books.clear()
        return temp
    }

    fun setBookList(lists: java.util.ArrayList<ProtocolData.BookInfoViewDto>) {
        books.clear()
        lists.forEach {
            val detailData = BookDetailData(it)
            books.add(detailData)
        }
        setTime = System.currentTimeMillis()
    }

    fun setBookDetailList(list: ArrayList<BookDetailData>?) {
        // An empty or null list still clears the store but leaves setTime unchanged.
        books.clear()
        if (list?.isNotEmpty() == true) {
            books.addAll(list)
            setTime = System.currentTimeMillis()
        }
    }

    fun getShareInfo(bookinfo: DetailBookInfoDto?): String {
        if (bookinfo == null) return ""
        var desc: String? = bookinfo.introduce
        val shareUrl: String = UrlConfig.getBookShareUrl(bookinfo.bookId.toString())
        //拼接分享文案前缀 正文描述 分享标识
        val shareStart: String = ResourceExtractor.getString(
            R.string.changdu_share
        ) + (if (ResourceExtractor.getBoolean2(R.bool.is_stories_product)) "《" + bookinfo.title + "》" else "")
        val share_label: String = ResourceExtractor.getString(R.string.app_name)

        // The prefix and label share a 130-character budget with the description. For example, a
        // prefix of 10 and a label of 4 cap the description at 116 characters. HTML is stripped
        // before measuring. The "。@", space and URL are not counted.
        val font_count = shareStart.length + share_label.length
        val MAX_CONTENT_COUNT = 130
        if (desc != null) {
            desc = Html.fromHtml(desc).toString()
            val contentCount = desc.length
            val maxContentCount = MAX_CONTENT_COUNT - font_count
            if (contentCount > maxContentCount) {
                desc = desc.substring(0, maxContentCount)
            }
        }
        return shareStart + desc + "。@" + share_label + " " + shareUrl
    }
}
