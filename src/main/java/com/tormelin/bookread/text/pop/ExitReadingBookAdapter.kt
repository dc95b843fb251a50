/*
 * Shows the list of book cards inside the exit-reading popup, one Response_400262_BookInfo per
 * row. Each inner ViewHolder fills in the name, author and blurb, and tags the cover view with its
 * data and position for style-click handling. It then picks a cover-loading path. A deleted book
 * loads its cover directly and shows the footer stub. Positions 0 and 1 can reuse the adapter-wide
 * placeholder drawable, which is captured from the first deleted book bound. Placeholder books
 * show the header stub and get no click listener.
 */
package com.tormelin.bookread.text.pop

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.common.StyleApplier
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.ImageLoader2
import com.tormelin.databinding.ExitReadingLayoutBookItemCardLayoutBinding
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.setting.ReadSettings
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class ExitReadingBookAdapter(context: Context) :
    AbsRecycleViewAdapter<ProtocolData.Response_400262_BookInfo, ExitReadingBookAdapter.ViewHolder>(
        context
    ) {
    /**
     * This listener is attached at bind time, so changing it affects only rows bound afterwards.
     */
    var clickListener: View.OnClickListener? = null
    /**
     * This field is shared by every holder because ViewHolder is an inner class. It is set once,
     * from whatever drawable ivContent holds right after a deleted book's loadCover call, and
     * nothing here clears it.
     */
    private var placeholder: Drawable? = null

    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The binding is inflated without a parent, so the RecyclerView attaches the root itself.
        val itemBinding =
            ExitReadingLayoutBookItemCardLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(itemBinding)
    }

    inner class ViewHolder(layoutBinding: ExitReadingLayoutBookItemCardLayoutBinding) :
        AbsRecycleViewHolder<ProtocolData.Response_400262_BookInfo>(layoutBinding.getRoot(), 0) {

        var binding: ExitReadingLayoutBookItemCardLayoutBinding = layoutBinding

        private var headerView: View? = null
        private var footerView: View? = null

        /**
         * The style mode is 1 in night mode and 0 in day mode. It is read only when the holder is
         * created, so existing holders keep their styling after a mode switch.
         */
        init {
            StyleApplier.applyStyleRecursive(
                itemView,
                if (!ReadSettings.getInstance().isDayMode()) {
                    1
                } else {
                    0
                }
            )
            binding.cornerInCover.setRoundFactor(1.6f)
        }

        fun hideFooterView() {
            footerView?.visibility = View.GONE
        }

        fun hideHeaderView() {
            headerView?.visibility = View.GONE
        }

        fun showFooterView(): View? {
            // A ViewStub can be inflated only once, so the inflated view is cached and only its
            // visibility is toggled afterwards.
            if (footerView == null) {
                footerView = binding.layoutEmptyContentViewStub.inflate()
            }
            footerView?.apply {
                visibility = View.VISIBLE
            }
            return footerView
        }

        fun showHeaderView(): View? {
            // The header uses the same one-time inflation and caching as the footer.
            if (headerView == null) {
                headerView = binding.layoutGuideRightViewStub.inflate()
            }

            headerView?.apply {
                visibility = View.VISIBLE
            }
            return headerView
        }

        // All binding happens in the three-argument overload.
        override fun bindData(data: ProtocolData.Response_400262_BookInfo?, position: Int) {
        }

        /**
         * position chooses the cover-loading path, while pos is the value stored in the
         * click-position tag.
         */
        override fun bindData(
            info: ProtocolData.Response_400262_BookInfo?,
            position: Int,
            pos: Int
        ) {
            super.bindData(info, position, pos)
            // When info is null, the views keep whatever a previously bound item left in them.
            if (info == null) return

            binding.cornerInCover.bindCornerMark(info.cornerMark)

            binding.ivContent.setTag(R.id.style_click_wrap_data, info)
            binding.ivContent.setTag(R.id.style_click_position, pos)

            binding.tvBookName.text = info.bookName
            binding.tvAuthor.text = info.authorName
            binding.tvBookDesc.text = info.introduce

            // The listener is cleared first so that a recycled row does not keep the previous
            // item's listener. Only rows for live, non-placeholder books get it back.
            binding.root.setOnClickListener(null)

            // Both stubs are hidden on every bind because a recycled holder may still show them
            // from its last item.
            hideFooterView()
            hideHeaderView()

            if (info.isDeletedBook()) { // 删书
                ImageLoader2.loadCover(binding.ivContent, info.imgUrl, null)
                if (placeholder == null) {
                    placeholder = binding.ivContent.drawable
                }
                showFooterView()
            } else {
                when (position) {
                    1 -> {
                        // At position 1 the list has at least two items, so getItem(0) exists. The
                        // placeholder is reused only when item 0 is itself a placeholder book. For
                        // example, with a placeholder book at 0 and a drawable already captured,
                        // row 1 loads through the pullover.
                        if (getItem(0).isPlaceholderBook()) {
                            if (placeholder != null) {
                                DrawablePulloverFactory.createDrawablePullover()
                                    .pullForImageView(info.imgUrl, placeholder, binding.ivContent)
                            } else {
                                ImageLoader2.loadCover(binding.ivContent, info.imgUrl, null)
                            }
                        } else {
                            ImageLoader2.loadCover(binding.ivContent, info.imgUrl, null)
                        }
                    }

                    0 -> {
                        // Row 0 reuses the captured drawable whenever one exists, whatever kind of
                        // book it holds.
                        if (placeholder != null) {
                            DrawablePulloverFactory.createDrawablePullover().pullForImageView(
                                info.imgUrl,
                                placeholder,
                                binding.ivContent
                            )
                        } else {
                            ImageLoader2.loadCover(binding.ivContent, info.imgUrl, null)
                        }
                    }

                    else -> {
                        ImageLoader2.loadCover(binding.ivContent, info.imgUrl, null)
                    }
                }
                // A placeholder book shows the header stub and stays unclickable, because the
                // listener was cleared above.
                if (info.isPlaceholderBook()) {
                    showHeaderView()
                } else {
                    binding.root.setOnClickListener(clickListener)
                }
            }
        }
    }

    companion object {
        const val TYPE_MORE: Long = -2;
        const val TYPE_EMPTY: Long = -1
    }
}
