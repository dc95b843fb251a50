/*
 * A ViewPager2 adapter showing one book-info page per BookDetailData: cover, author, category
 * tags, age tag and title. Each page is an AsyncRecycleViewHolder2 wrapping a BookInfoViewHolder.
 * setupView wires views and listeners once, and bindData fills them from detailInfo or, failing
 * that, bookDefault. The adapter is also the page transformer: pages at or right of the current
 * one slide left, and with several items each page gets right padding, so a neighbouring page can
 * show beside the current one. The title toggle stores currentBookNameLine on the data item, and
 * updateTitleVisibility reads it back after each bind or click.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.tormelin.R
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.databinding.DetailPagerBookItemLayoutStubBinding
import com.tormelin.utilfile.view.setVisible
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.viewholder.AdapterItemHolder
import app.data.AppUtils
import app.recycle.DrawableUtils
import app.text2.StringUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import span.DrawableSpan

class BookInfoPageAdapter(context: Context) :
    AbsRecycleViewAdapter<BookDetailData, AsyncRecycleViewHolder2<BookDetailData, BookInfoPageAdapter.BookInfoViewHolder>>(
        context
    ),
    ViewPager2.PageTransformer {
    override fun createAbsViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AsyncRecycleViewHolder2<BookDetailData, BookInfoViewHolder> {
        //父的裁剪影响到了子，这里设置下clipChildren和clipPadding
        parent.clipChildren = false
        parent.clipToPadding = false

        // The inner holder gets a back-reference to this adapter; bindData uses it to count items.
        // Clipping is also turned off on the holder, matching the parent.
        val holder = AsyncRecycleViewHolder2(
            context, R.layout.detail_pager_book_item_layout_stub, -1, -1, true,
            BookInfoViewHolder().also { it.adapter = this }
        )
        holder.setClipFlags(false, false)
        return holder
    }

    override fun onBindViewHolder(
        holder: AsyncRecycleViewHolder2<BookDetailData, BookInfoViewHolder>?,
        data: BookDetailData?,
        visibility: Int,
        position: Int
    ) {
        super.onBindViewHolder(holder, data, visibility, position)
        // A 20 dp right padding only when there is more than one item; a single page keeps zero
        // padding.
        val padding = if (itemCount > 1) DeviceUtils2.dipToPx(20f) else 0
        holder?.itemView?.setPadding(
            0, 0,
            padding,
            0
        )
    }

    override fun transformPage(page: View, position: Float) {
        // The page must carry its AsyncRecycleViewHolder2 under R.id.style_view_holder, or this
        // cast throws.
        val holder = page.getTag(R.id.style_view_holder) as AsyncRecycleViewHolder2<*, *>

        val mTransformOffset = AppUtils.dpToPxPlain(40f)

        val itemHeight = holder.itemView.height
        holder.itemView.setPivotY((itemHeight / 2).toFloat())
        // Pages left of the current one are not moved. A page at position p ≥ 0 moves left by 40
        // dp × p: for example, 1.0 gives −40 dp and 0.5 gives −20 dp. The pivot is set to
        // mid-height, but only translation changes here.
        if (position < 0) {
            page.setTranslationX(0f)
        } else {
            page.setTranslationX(-mTransformOffset * position)
        }
    }

    /**
     * binding stays null until setupView runs; bindData and updateTitleVisibility return early
     * until then.
     */
    class BookInfoViewHolder : AdapterItemHolder<BookDetailData>(0), View.OnClickListener {
        var binding: DetailPagerBookItemLayoutStubBinding? = null

        init {
            enableKeepAlive()
        }

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            // When isSameDimension returns false for this id and 800, the click is only tracked.
            // Only author_tv navigates, to the author link; every path tracks exactly once.
            if (!DeviceUtils2.isSameDimension(v.getId(), 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (v.id == R.id.author_tv) {
                val data1 = data
                if (data1 == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val bookDetail = data1.detailInfo
                if (bookDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val url = bookDetail.bookDetail?.authorUrl
                if (url == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                ActionDispatcher.executeForViewWithCallback(v, url, null)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        override fun bindData(itemView: View?, data: BookDetailData?) {
            if (itemView == null) {
                return
            }
            if (data == null) {
                return
            }
            val binding = this.binding ?: return

            val hasAuthor: Boolean
            // detailInfo takes precedence. If it exists but its bookDetail is null, nothing is
            // filled and no author link is offered.
            if (data.detailInfo != null) {
                val info = data.detailInfo?.bookDetail
                if (info != null) {
                    binding.cover.bindDetailBookInfo(info)

                    binding.authorTv.text = info.author

                    // Category, then the separator, then the remark. For example, "Fantasy" and
                    // "Completed" give "Fantasy • Completed"; with only a remark the result is
                    // "Completed"; with only a category it is "Fantasy" followed by the separator.
                    val tags = StringBuffer()
                    if (!info.category.isNullOrEmpty()) {
                        tags.append(info.category)
                    }
                    if (tags.isNotEmpty()) {
                        tags.append(" • ")
                    }
                    if (!info.bookRemark.isNullOrEmpty()) {
                        tags.append(info.bookRemark)
                    }

                    binding.tagTv.text = tags.toString()

                    binding.ageTag.text = info.ageTag
                    binding.ageTag.visibility =
                        if (!info.ageTag.isNullOrEmpty()) View.VISIBLE else View.GONE

                    // hasAuthor decides the arrow's visibility and the author text's 11 dp right
                    // padding.
                    hasAuthor = !StringUtils.isEmpty(info.authorUrl)
                } else {
                    hasAuthor = false
                }
            } else {
                // The fallback fills only the cover and author, and counts the author as linked
                // without checking any URL. The tag and age views keep their earlier content.
                val info = data.bookDefault
                if (info != null) {
                    binding.cover.bindBookInfoView(info)

                    binding.authorTv.text = info.author

                    hasAuthor = true
                } else {
                    hasAuthor = false
                }
            }

            binding.authorArrow.setVisible(hasAuthor)

            // With several pages the author width limit drops from 220 dp to 200 dp, a difference
            // equal to the 20 dp page padding added in onBindViewHolder.
            val hasMultiple = adapter?.let { (it.itemCount) > 1 } ?: false

            binding.authorTv.maxWidth =
                DeviceUtils2.dipToPx(if (hasMultiple) 200f else 220f)
            binding.authorTv.setPadding(0, 0, DeviceUtils2.dipToPxWithContext(
                ActivityRunner.context,
                if (hasAuthor) 11f else 0f
            ), 0)

            // Runs last because it sets the visibility of authorTv, tagTv and ageTag again,
            // overriding the choices made above.
            updateTitleVisibility()
        }

        fun setSubNameWithIcon(subName: String, resId: Int) {
            // 图标着白色
            val arrowDrawable = DrawableUtils.tintDrawable(-1, ResourceExtractor.getDrawable(resId)).apply {
                val imgSize = AppUtils.dpToPxPlain(10f)
                // 根据 图标大小调整
                setBounds(
                    /* left = */ 0,
                    /* top = */ 0,
                    /* right = */ imgSize,
                    /* bottom = */ imgSize
                )
            }

            val placeHolder = "<right_img>" // 与span长度一致就可(length = 11)
            val icon =
                SpannableString(placeHolder).apply {
                    setSpan(
                        DrawableSpan(
                            arrowDrawable
                        ),
                        0,
                        placeHolder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            val builder = SpannableStringBuilder()
            // The result is the name, a space, then the placeholder drawn as the icon.
            builder.append(subName).append(" ").append(icon)

            binding?.bookName?.text = builder
        }

        /**
         * Without a sub name, the plain title is shown: the non-empty bookDefault title first,
         * otherwise the detailInfo title. With a sub name, a line count below bookNameMaxLine
         * shows the sub name with the expand icon. Otherwise rows are hidden from a count of 4
         * (author), 5 (tags) and 6 (age tag). For example, a count of 5 hides the author and tags
         * but keeps the age tag. If no title is found, the title text is left unchanged.
         */
        fun updateTitleVisibility() {
            val data = this.data
            val binding = this.binding ?: return

            binding.authorTv.visibility = View.VISIBLE
            binding.tagTv.visibility = View.VISIBLE
            binding.ageTag.visibility = View.VISIBLE

            if (data.subBookName.isNullOrEmpty()) {
                val title = (data.bookDefault?.title?.takeIf { it.isNotEmpty() }
                    ?: data.detailInfo?.bookDetail?.title)
                binding.bookName.text = title
            } else {
                if (data.currentBookNameLine < data.bookNameMaxLine) { // 展开
                    setSubNameWithIcon(data.subBookName!!, R.drawable.welfare_sign_to_expand)
                } else { // 收起
                    if (data.currentBookNameLine >= 4) {
                        binding.authorTv.visibility = View.GONE
                    }
                    if (data.currentBookNameLine >= 5) {
                        binding.tagTv.visibility = View.GONE
                    }
                    if (data.currentBookNameLine >= 6) {
                        binding.ageTag.visibility = View.GONE
                    }
                    // 有正式书名优先展示正式书名
                    val title = data.bookDefault?.title?.takeIf { it.isNotEmpty() }
                        // 没有使用书籍的title
                        ?: data.detailInfo?.bookDetail?.title
                    // 有书名显示书名,没有不处理
                    if (!title.isNullOrEmpty()) {
                        setSubNameWithIcon(title, R.drawable.welfare_sign_expanded)
                    }
                }
            }
        }

        override fun setupView(view: View) {
            val binding = DetailPagerBookItemLayoutStubBinding.bind(view)

            binding.authorTv.setOnClickListener(this)
            // The tag and title clicks go through the static companion handlers; the author click
            // goes through onClick.
            binding.tagTv.setOnClickListener { onCategoryClick(this, it) }
            // The age tag gets a translucent white background with 3 dp corners, and the author
            // arrow is tinted.
            binding.ageTag.background = DrawableUtils.createDrawable(
                binding.ageTag.context,
                Color.parseColor("#1affffff"),
                0,
                0,
                DeviceUtils2.dipToPx(3f)
            )

            binding.authorArrow.setImageDrawable(
                ResourceExtractor.getTintedDrawable(
                    Color.parseColor("#b3ffffff"),
                    R.drawable.arrow_right_more
                )
            )

            binding.bookName.setOnClickListener {
                onTitleToggle(this, it)
            }

            // 绑定 binding
            this.binding = binding
        }

        companion object {
            @SensorsDataInstrumented
            @JvmStatic
            fun onCategoryClick(holder: BookInfoViewHolder, v: View) {
                if (!DeviceUtils2.isSameDimension(v.id, 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                val url = holder.data?.detailInfo?.bookDetail?.categoryUrl
                ActionDispatcher.executeForViewWithCallback(v, url, null)

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            @SensorsDataInstrumented
            @JvmStatic
            fun onTitleToggle(holder: BookInfoViewHolder, v: View) {
                val data = holder.data

                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                if (data.currentBookNameLine == data.bookNameMaxLine) {
                    data.currentBookNameLine = 3
                } else {
                    data.currentBookNameLine = data.bookNameMaxLine
                }
                holder.updateTitleVisibility()

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
