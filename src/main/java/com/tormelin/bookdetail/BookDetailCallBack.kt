/*
 * Defines the events a book detail page reports to its host: item clicks, data changes, element
 * tracking and comment actions. Tracking, refresh and book reporting default to doing nothing, and
 * a comment item click defaults to a reply with an empty nickname.
 */
package com.tormelin.bookdetail

import android.view.View
import app.stat.TrackParams
import com.tormelin.bookdetail.adapter.DetailItem
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto

interface BookDetailCallBack {

    fun onAdapterItemClick(item: DetailItem)

    /**
     * elementId may be null, and params is null when callers omit it.
     */
    fun onReportElement(
        view: View,
        elementId: String?,
        enableDwell: Boolean,
        params: TrackParams? = null,
    ) {
    }

    fun onPageRefresh() {
    }

    fun onDataChanged()

    fun onCommentPraise(v: View, data: DetailCommentInfoDto)

    fun onCommentItemClick(v: View, comment: DetailCommentInfoDto) {
        replyComment(v, "", comment)
    }

    fun onCommentMore(v: View, data: DetailCommentInfoDto)

    fun replyComment(v: View, replyNickName: String, comment: DetailCommentInfoDto)

    fun writeNewComment(v: View)

    fun viewAllComment(v: View)

    fun reportBook(
        elementId: String,
        book: ProtocolData.BookInfoViewDto,
        header: DetailListHeaderInfoDto,
        inAnim: Boolean = true
    ) {
    }
}
