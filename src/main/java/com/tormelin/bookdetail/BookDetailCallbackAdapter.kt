/*
 * Gives every book detail callback an empty body, so a subclass overrides only the events it
 * handles. The exception is a comment item click, which calls replyComment with an empty nickname.
 * A subclass that overrides replyComment therefore also receives item clicks, unless it overrides
 * onCommentItemClick too.
 */
package com.tormelin.bookdetail

import android.view.View
import app.stat.TrackParams
import com.tormelin.bookdetail.adapter.DetailItem
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto

abstract class BookDetailCallbackAdapter : BookDetailCallBack {
    override fun onReportElement(
        view: View,
        elementId: String?,
        enableDwell: Boolean,
        params: TrackParams?
    ) {
    }

    override fun onPageRefresh() {
    }

    override fun onAdapterItemClick(item: DetailItem) {
    }

    override fun onDataChanged() {
    }

    override fun onCommentPraise(v: View, data: DetailCommentInfoDto) {
    }

    override fun onCommentItemClick(v: View, comment: DetailCommentInfoDto) {
        replyComment(v, "", comment)
    }

    override fun onCommentMore(v: View, data: DetailCommentInfoDto) {
    }

    /**
     * Kotlin overrides cannot redeclare defaults, so inAnim still defaults to true from the
     * interface.
     */
    override fun reportBook(
        elementId: String,
        book: ProtocolData.BookInfoViewDto,
        header: DetailListHeaderInfoDto,
        inAnim: Boolean
    ) {
    }

    override fun replyComment(v: View, replyNickName: String, comment: DetailCommentInfoDto) {
    }

    override fun writeNewComment(v: View) {
    }

    override fun viewAllComment(v: View) {
    }
}
