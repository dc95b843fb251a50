/*
 * Binds one comment record into a comment item view that starts as a ViewStub. initView runs
 * first: it creates the view binding, wires the click listeners, sets the content line limits and
 * attaches the icon list adapter. bindData then fills the avatar, name, content, counts, relative
 * time, icons and star rating. Sender name and content are read as HTML and passed through the
 * smiley parser, both when binding and through the public senderText and contentText helpers.
 * Clicks are throttled and then sent to the BookDetailCallBack or to ActionDispatcher.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.AbsDetailViewHolder
import com.tormelin.chat.smiley.Smileyhelper
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.BookDetailCommentItemBinding
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.utilfile.view.setTextAsync
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import app.data.AppUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor

class DetailCommentViewHolder(viewStub: ViewStub, val lines: Int, viewCallBack: BookDetailCallBack) :
    AbsDetailViewHolder<DetailCommentInfoDto>(viewStub), View.OnClickListener {

    /**
     * Assigned only in initView, so calling bindData before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewbind: BookDetailCommentItemBinding

    /**
     * Stays null until initView creates it, and bindData skips the icon update while it is null.
     */
    var iconAdapter: UserIconAdapter? = null

    var callBack: BookDetailCallBack = viewCallBack

    companion object {
        fun senderText(dto: DetailCommentInfoDto): CharSequence {
            return formatSender(dto)
        }

        fun contentText(dto: DetailCommentInfoDto): CharSequence {
            return formatContent(dto)
        }

        /**
         * The HTML is wrapped in a SpannableStringBuilder so the smiley parser can edit its spans.
         */
        private fun formatSender(dto: DetailCommentInfoDto): CharSequence {
            return Smileyhelper.getInstance().parseSpannableEdit(
                SpannableStringBuilder(Html.fromHtml(dto.senderName))
            )
        }

        private fun formatContent(dto: DetailCommentInfoDto): CharSequence {
            return Smileyhelper.getInstance().parseSpannableEdit(
                SpannableStringBuilder(Html.fromHtml(dto.content))
            )
        }

    }


    override fun bindData(view: View?, dto: DetailCommentInfoDto?) {
        dto ?: return
        view ?: return
        viewbind.header.setHeadUrl(dto.headUrl)
        viewbind.header.setHeadFrameUrl(dto.headFrameUrl)
        // The formatting runs inside the lambda passed to setTextAsync, not at this point in
        // bindData.
        viewbind.userName.setTextAsync { formatSender(dto) }
        viewbind.commentContent.setTextAsync { formatContent(dto) }
        viewbind.msgCount.text = dto.commentNum.toString()

        // A support count of zero or less shows the vote_up string instead of a number. For
        // example, 0 shows the label and 12 shows "12".
        viewbind.upCount.text =
            if (dto.supportNum > 0) dto.supportNum.toString() else ResourceExtractor.getString(R.string.vote_up)
        viewbind.upCount.isSelected = dto.hasSupport

        val dateRelative = AppUtils.formatDateRelative(dto.sendTime)
        viewbind.time.text = dateRelative

        iconAdapter?.setDataArray(dto.iconList)

        // A score of zero or less hides the star. A score of 4 shows it with a rating of 4.0.
        var showStar = dto.score > 0

        viewbind.star.visibility = if (showStar) View.VISIBLE else View.GONE
        if (showStar) {
            viewbind.star.rating = dto.score.toFloat()
        }
    }

    override fun initView(view: View?) {
        view ?: return
        viewbind = BookDetailCommentItemBinding.bind(view)
        viewbind.msgCount.setOnClickListener(this)
        viewbind.upCount.setOnClickListener(this)
        viewbind.dislike.setOnClickListener(this)
        viewbind.header.setOnClickListener(this)
        // A positive lines value fixes the exact height in lines. Zero or less removes the limit
        // by allowing any number of lines, with a minimum of zero.
        if (lines > 0) {
            viewbind.commentContent.setLines(lines)
        } else {
            viewbind.commentContent.setMaxLines(Int.MAX_VALUE)
            viewbind.commentContent.setMinLines(0)
        }

        iconAdapter = UserIconAdapter(view.context)
        viewbind.iconList.adapter = iconAdapter
        // The icon row gets a decorator built from 5dp converted to pixels.
        viewbind.iconList.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                AppUtils.dpToPxPlain(5f),
                0
            )
        )
    }

    class UserIconAdapter(context: Context) :
        AbsRecycleViewAdapter<String, UserIconHolder>(context) {

        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): UserIconHolder {
            val view = inflate(R.layout.book_detail_comment_vip_item)
            return UserIconHolder(view)
        }
    }

    class UserIconHolder(item: View) : AbsRecycleViewHolder<String>(item) {

        var icon: ImageView = item.findViewById(R.id.icon)

        /**
         * Each bind gets a new pullover from the factory and loads the string t into icon.
         */
        override fun bindData(t: String?, position: Int) {
            val drawablePuller = DrawablePulloverFactory.createDrawablePullover()
            drawablePuller.pullForImageView(t, 0, icon)
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        callBack ?: return
        // The click is ignored when AppUtils.checkDeviceFlag rejects this view id with 800.
        if (!AppUtils.checkDeviceFlag(v.id, 800)) return

        // When nothing has been bound yet, clicks do nothing.
        val item = data ?: return

        when (v.id) {
            R.id.up_count -> callBack?.onCommentPraise(v, item)
            R.id.msg_count -> callBack?.onCommentItemClick(v, item)
            R.id.dislike -> callBack?.onCommentMore(v, item)
            // An avatar tap dispatches the sender's href with no callback.
            R.id.header -> ActionDispatcher.executeForViewWithCallback(v, item.senderNameHref, null)
            else -> {}
        }
    }
}
