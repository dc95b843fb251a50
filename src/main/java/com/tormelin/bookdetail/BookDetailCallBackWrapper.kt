/*
 * Forwards most book detail events to a wrapped callback, so a subclass overrides only what it
 * needs. Element reporting and page refresh are swallowed here instead of forwarded, and
 * reportBook keeps the interface's empty default. A comment item click goes through this class's
 * own replyComment, so a subclass overriding replyComment also sees item clicks.
 */
package com.tormelin.bookdetail

import android.view.View
import app.stat.TrackParams
import com.tormelin.bookdetail.adapter.DetailItem
import com.tormelin.netprotocol.data.DetailCommentInfoDto

open class BookDetailCallBackWrapper(val callBack: BookDetailCallBack) : BookDetailCallBack {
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
        callBack.onAdapterItemClick(item)
    }

    override fun onDataChanged() {
        callBack.onDataChanged()
    }

    override fun onCommentPraise(v: View, data: DetailCommentInfoDto) {
        callBack.onCommentPraise(v, data)
    }

    override fun onCommentItemClick(v: View, comment: DetailCommentInfoDto) {
        replyComment(v, "", comment)
    }

    override fun onCommentMore(v: View, data: DetailCommentInfoDto) {
        callBack.onCommentMore(v, data)
    }

    override fun replyComment(v: View, replyNickName: String, comment: DetailCommentInfoDto) {
        callBack.replyComment(v, replyNickName, comment)
    }

    override fun writeNewComment(v: View) {
        callBack.writeNewComment(v)
    }

    override fun viewAllComment(v: View) {
        callBack.viewAllComment(v)
    }
}
