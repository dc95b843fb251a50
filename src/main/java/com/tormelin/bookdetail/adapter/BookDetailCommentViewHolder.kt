/*
 * Renders the comment section of a book detail list. It shows a title with the comment count, then
 * either a vertical list or a horizontal pager of comments depending on the header style, or a
 * hint when there are no comments, plus a view-all button. bindData sends the comments to
 * S9CommentAdapter when the style is "S9" and to S10CommentAdapter otherwise; S10CommentAdapter
 * also acts as the pager's page transformer. Each S9 item hands the comment body to
 * DetailCommentViewHolder and adds a chapter name, a support line and a nested reply list built
 * from S9CommentRelayAdapter and S9CommentReplyHolder. Clicks pass a gate that takes the view id
 * and 800, then go either to BookDetailCallBack or to the href of the object stored under the
 * style_click_wrap_data tag.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.viewpager2.widget.ViewPager2
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.ViewPagerUtils
import app.util.ActionDispatcher
import app.util.FormatUtils
import app.util.ResourceExtractor
import app.util.TextMeasureUtils
import analytics.Exposable
import com.tormelin.ActivityUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookdetail.BookDetailCallBackWrapper
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.chat.smiley.Smileyhelper
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.BookDetailS9ItemBinding
import com.tormelin.databinding.BookDetailS9ItemReplyBinding
import com.tormelin.databinding.BookDetailStyleCommentBinding
import com.tormelin.netprotocol.client.CommentContentResolver
import com.tormelin.netprotocol.data.CommentReplyItem
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.utilfile.view.setTextAsync
import com.tormelin.widgets.LinearVerticalLayoutManager
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2
import com.tormelin.zone.ndaction.NdActionHelper

/**
 * Serves as the click listener for the write and view-all buttons and for S9 list items. As an
 * Exposable, it passes exposure on to both child containers.
 */
class BookDetailCommentViewHolder(
    context: Context,
    val viewCallBack: BookDetailCallBack
) : BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_comment), View.OnClickListener, Exposable {

    /**
     * All three are assigned in init before any bind, so bindData, onClick and expose can use them
     * directly.
     */
    private lateinit var binding: BookDetailStyleCommentBinding
    lateinit var s9Adapter: S9CommentAdapter
    lateinit var s10Adapter: S10CommentAdapter

    init {
        binding = BookDetailStyleCommentBinding.bind(itemView)
        s9Adapter = S9CommentAdapter(context, viewCallBack)
        binding.commentsList.adapter = s9Adapter
        binding.commentsList.layoutManager = LinearVerticalLayoutManager(context)

        binding.viewAll.setOnClickListener(this)
        binding.comment.setOnClickListener(this)

        // S9 item clicks land in this holder's onClick and reach its else branch, which acts only
        // on views tagged with a DetailCommentInfoDto.
        s9Adapter.setItemClickListener(this)
        ViewPagerUtils.disableParentHorizontalScroll(binding.commentsList)

        s10Adapter = S10CommentAdapter(context, viewCallBack)
        binding.commentsPage.adapter = s10Adapter
        RecyclerViewHelper.clearPagerItemAnimator(binding.commentsPage)
        // Keeps one page on each side laid out, so the neighbour that the transformer slides into
        // view is already bound.
        binding.commentsPage.offscreenPageLimit = 1
        binding.commentsPage.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter doubles as the transformer: pages right of the current one shift left by
        // 27dp per unit of position.
        binding.commentsPage.setPageTransformer(s10Adapter)
        binding.commentsPage.registerOnPageChangeCallback(object : OnPageChangeCallBack2() {
            override fun onPageSettled(position: Int) {

            }
        })
        ViewPagerUtils.disableViewPagerParentScroll(binding.commentsPage)
    }

    /**
     * Both containers are exposed on every call, including whichever one bindData has hidden.
     */
    override fun expose() {
        RecyclerViewHelper.exposeRecyclerView(binding.commentsList)
        RecyclerViewHelper.exposeViewPager2Children(binding.commentsPage)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val vid = v.id
        val vclick = viewCallBack ?: run {
            return
        }
        // Returns without acting unless AppUtils.checkDeviceFlag passes for this id with 800;
        // S9CommentHolder uses the same gate.
        if (!AppUtils.checkDeviceFlag(v.id, 800)) {
            return
        }


        when (vid) {
            R.id.comment -> {
                // 写评论
                vclick.writeNewComment(v)
            }

            R.id.view_all -> {
                // 查看所有评论
                vclick.viewAllComment(v)
            }

            else -> {
                // Any other view, such as an S9 item, opens the href of the DetailCommentInfoDto
                // under style_click_wrap_data; other tag types and a missing tag do nothing.
                v.getTag(R.id.style_click_wrap_data)?.let {
                    if (it is DetailCommentInfoDto) {
                        ActionDispatcher.executeForViewWithCallback(v, it.href, null)
                    }
                }
            }
        }
    }

    override fun bindData(data: DetailItem?, position: Int) {
        // A null item or listView returns early and leaves the views as a previous bind left them.
        val d = data ?: return
        val l = d.listView ?: return
        // 设置数据
        val iss9 = "S9" == l.header?.style
        // True only when the comment list exists and is non-empty.
        val hasCommit = (l.comments?.comments?.let { it.size > 0 }) ?: false
        // Exactly one of the list, the pager and the hint is visible after these three lines.
        binding.commentsList.visibility = if (hasCommit && iss9) View.VISIBLE else View.GONE
        binding.commentsPage.visibility = if (hasCommit && !iss9) View.VISIBLE else View.GONE
        binding.noComment.visibility = if (hasCommit) View.GONE else View.VISIBLE

        if (hasCommit) {
            if (iss9)
                s9Adapter.setDataArray(l.comments.comments)
            else {
                s10Adapter.setDataArray(l.comments.comments)
                // Jumps back to the first page without animation, so a rebound holder does not
                // stay on a page from earlier data.
                binding.commentsPage.setCurrentItem(0, false)
            }
        } else {
            // Reached only when there are no comments; a null comments object sets null text.
            binding.noComment?.text = l.comments?.commentHint
        }

        // 显示评论数量
        var titleText = TextViewHelper.wrapBracketTag(ResourceExtractor.getString(R.string.label_comment))
        // The count is appended only when it is above zero. For example, 12 gives the
        // bracket-wrapped label followed by " ( 12 )", while null or 0 leaves the label alone.
        if (l.comments?.commentCount?.let { it > 0 } == true) {
            titleText += " ( " + l.comments?.commentCount.toString() + " )"
        }
        binding.title.text =
            TextViewHelper.styleBracketTextWithOptions(itemView.context, titleText, 0, false, true, 0, false)

        // Shown only when the total count exceeds the number of loaded comments. For example, 3
        // loaded of 12 is visible and 3 of 3 is gone; a null count or list also hides it.
        binding.viewAll.visibility =
            if (l.comments?.comments?.size?.let { size -> l.comments?.commentCount?.let { count -> count > size } }
                    ?: false) View.VISIBLE else View.GONE
    }

    /**
     * 评论列表
     */
    class S9CommentAdapter(
        context: Context,
        var viewCallBack: BookDetailCallBack
    ) : AbsRecycleViewAdapter<DetailCommentInfoDto, S9CommentHolder>(
        context
    ) {
        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): S9CommentHolder {
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.book_detail_s9_item, parent, false)
            // The callback is passed down so actions inside each comment reach BookDetailCallBack.
            return S9CommentHolder(inflate, viewCallBack)
        }

        override fun onBindViewHolder(holder: S9CommentHolder, position: Int) {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * 书评/段评item
     */
    class S9CommentHolder(
        iteView: View,
        var viewCallBack: BookDetailCallBack
    ) : AbsRecycleViewHolder<DetailCommentInfoDto>(iteView, 0), View.OnClickListener {
        lateinit var binding: BookDetailS9ItemBinding
        lateinit var replyAdapter: S9CommentRelayAdapter
        private val commentViewHolder: DetailCommentViewHolder

        companion object {

            /**
             * Parses supportList as HTML, wraps the result in a SpannableStringBuilder and runs
             * smiley parsing over it; it is called from the setTextAsync lambda in bindData.
             */
            private fun buildSupportText(dto: DetailCommentInfoDto): CharSequence? {
                val dst = Html.fromHtml(dto.supportList)
                val spanText = SpannableStringBuilder(dst)
                return Smileyhelper.getInstance().parseSpannableEdit(spanText)
            }

        }

        init {
            binding = BookDetailS9ItemBinding.bind(iteView)
            // The comment body goes to DetailCommentViewHolder with 0 and the plain callback;
            // S10CommentHolder passes 3 and a wrapping callback instead.
            commentViewHolder = DetailCommentViewHolder(binding.commentItem, 0, viewCallBack)

            replyAdapter = S9CommentRelayAdapter(iteView.context)
            // Reply row clicks come back to this holder's onClick, which opens the reply.
            replyAdapter.setItemClickListener(this)
            binding.replyList.adapter = replyAdapter
            binding.replyList.layoutManager = LinearVerticalLayoutManager(itemView.context)

            val space = AppUtils.dpToPxPlain(10f)
            // Adds a 10dp gap between reply rows.
            binding.replyList.addItemDecoration(SimpleHGapItemDecorator(0, space, 0))
        }

        override fun onClick(v: View?) {
            if (v == null) return
            if (!AppUtils.checkDeviceFlag(v.id, 800)) {
                return
            }
            // Only a CommentReplyItem tag triggers the call, which opens the reply from its
            // replyHref and senderName.
            v.getTag(R.id.style_click_wrap_data)?.let {
                if (it is CommentReplyItem) {
                    NdActionHelper.openReply(
                        ActivityUtils.getActivity(v),
                        it.replyHref,
                        it.senderName,
                        null,
                        null
                    )
                }
            }
        }

        override fun bindData(dto: DetailCommentInfoDto?, position: Int) {
            val d = dto ?: return

            // 设置数据
            commentViewHolder.setData(d)

            // Text is set only when the name is non-empty; otherwise the view is just hidden.
            binding.chapterName.visibility =
                if (d.chapterName.isNullOrEmpty()) View.GONE else {
                    binding.chapterName.text = d.chapterName
                    View.VISIBLE
                }

            val hasSupportText = !d.supportList.isNullOrEmpty()
            binding.supportList.visibility = if (hasSupportText) View.VISIBLE else View.GONE
            binding.iconSupportList.visibility = if (hasSupportText) View.VISIBLE else View.GONE
            // Reset to GONE on every bind, so a recycled item does not keep a count from earlier
            // data.
            binding.totalSupportCount.visibility = View.GONE

            if (hasSupportText) {
                // The raw supportList string is measured at a 12dp text size against a 225dp
                // limit. Only when it is wider does the "(...)" total, formatted from supportNum,
                // appear.
                val itemWidth =
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 225f)

                val measureTextWidth = TextMeasureUtils.measureTextWidth(
                    d.supportList,
                    AppUtils.dpToPxPlain(12f).toFloat()
                )
                if (measureTextWidth > itemWidth) {
                    binding.totalSupportCount.visibility = View.VISIBLE
                    binding.totalSupportCount.text = "(" + FormatUtils.formatResource(
                        R.string.zan_format,
                        d.supportNum
                    ) + ")"
                }

                binding.supportList.setTextAsync {
                    buildSupportText(d)
                }
            }

            val hasReplyText = !d.replyList.isNullOrEmpty()
            binding.replyList.visibility = if (hasReplyText) View.VISIBLE else View.GONE

            if (hasReplyText) {
                // Rows are pushed only for a non-empty list; otherwise the list is just hidden and
                // the adapter keeps whatever it held.
                replyAdapter.setDataArray(d.replyList)
            }

            // Shown when commentNum exceeds the replies present. For example, commentNum 5 with 2
            // replies shows it, and 2 with 2 hides it.
            binding.moreReply.visibility =
                if (hasReplyText && (d.commentNum > d.replyList.size)) View.VISIBLE else View.GONE

            // The divider appears only when both the support line and the replies are shown.
            binding.divider.visibility =
                if (hasReplyText && hasSupportText) View.VISIBLE else View.GONE

            // The background is hidden only when neither section has content.
            binding.bg.visibility =
                if (!hasSupportText && !hasReplyText) View.GONE else View.VISIBLE
        }
    }

    /**
     * No click listener is set here; S9CommentHolder attaches itself after creating this adapter.
     */
    class S9CommentRelayAdapter(context: Context) :
        AbsRecycleViewAdapter<CommentReplyItem, S9CommentReplyHolder>(context) {
        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): S9CommentReplyHolder {
            val inflateView =
                LayoutInflater.from(context).inflate(R.layout.book_detail_s9_item_reply, parent, false)
            return S9CommentReplyHolder(inflateView)
        }
    }

    /**
     * 回复item
     */
    class S9CommentReplyHolder(iteView: View) : AbsRecycleViewHolder<CommentReplyItem>(iteView, 0) {
        lateinit var binding: BookDetailS9ItemReplyBinding

        init {
            binding = BookDetailS9ItemReplyBinding.bind(iteView)
        }

        companion object {
            /**
             * CommentContentResolver.turn combines content, senderName and toName into an HTML
             * string, which is parsed and then given smiley spans.
             */
            private fun buildReplyText(dto: CommentReplyItem): CharSequence? {
                val textReply = CommentContentResolver.turn(
                    dto.content,
                    dto.senderName,
                    dto.toName
                )
                val spanText = SpannableStringBuilder(Html.fromHtml(textReply))
                return Smileyhelper.getInstance().parseSpannableEdit(spanText)
            }
        }

        override fun bindData(dto: CommentReplyItem?, position: Int) {
            val d = dto ?: return
            // The reply text is produced by the lambda passed to setTextAsync, not assigned
            // directly during the bind.
            binding.text.setTextAsync {
                return@setTextAsync buildReplyText(d)
            }
        }
    }

    /**
     * 评论列表
     */
    class S10CommentAdapter(
        context: Context,
        private var viewCallBack: BookDetailCallBack
    ) : AbsRecycleViewAdapter<DetailCommentInfoDto, S10CommentHolder>(
        context
    ), ViewPager2.PageTransformer {
        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): S10CommentHolder {
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.book_detail_s10_item, parent, false)
            return S10CommentHolder(inflate, viewCallBack)
        }

        override fun onBindViewHolder(holder: S10CommentHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val lp = holder.itemView.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                // Every page except the last gets a 15dp right margin. For example, with 3 items,
                // positions 0 and 1 get 15dp and position 2 gets 0.
                lp.rightMargin = DeviceUtils2.dipToPx(if (position == itemCount - 1) 0f else 15f)
            }
        }

        override fun transformPage(page: View, position: Float) {
            // Pages at or left of the current one keep translation 0. A page at position 1 moves
            // 27dp left and one at 0.5 moves 13.5dp left, so the next page overlaps the current
            // one.
            page.translationX =
                if (position < 0) 0f else position * -AppUtils.dpToPxPlain(27f)
        }
    }

    /**
     * 评论item
     */
    class S10CommentHolder(iteView: View, viewCallBack: BookDetailCallBack) :
        AbsRecycleViewHolder<DetailCommentInfoDto>(iteView, 0), View.OnClickListener, Exposable {
        private val commentViewHolder: DetailCommentViewHolder

        init {
            // Replies go through the wrapper, so a reply action opens this item's comment href.
            val replyCallBack = ReplyClickCallBack(viewCallBack, this)
            commentViewHolder =
                DetailCommentViewHolder(
                    iteView.findViewById<ViewStub>(R.id.comment_item),
                    3,
                    replyCallBack
                )
            // The whole card is clickable; onClick reads the tag that bindData stores.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v == null) return
            if (!DeviceUtils2.isSameDimension(v.id, 800)) {
                return
            }

            v.getTag(R.id.style_click_wrap_data)?.let {
                if (it is DetailCommentInfoDto) {
                    ActionDispatcher.executeForViewWithCallback(v, it.href, null)
                }
            }

        }

        override fun bindData(dto: DetailCommentInfoDto?, position: Int) {
            // 设置数据
            commentViewHolder.setData(dto)

            // Stores the item for onClick. A null item stores null, so clicks then do nothing.
            itemView.setTag(R.id.style_click_wrap_data, dto)
        }

        override fun expose() {

        }

        private class ReplyClickCallBack(
            viewCallBack: BookDetailCallBack,
            private val holder: S10CommentHolder
        ) : BookDetailCallBackWrapper(viewCallBack) {

            override fun replyComment(v: View, replyNickName: String, comment: DetailCommentInfoDto) {
                // Ignores the nickname and comment arguments and opens the href of the holder's
                // currently bound data, if any.
                ActionDispatcher.executeForViewWithCallback(v, holder.data?.href, null)
            }

        }

    }
}
