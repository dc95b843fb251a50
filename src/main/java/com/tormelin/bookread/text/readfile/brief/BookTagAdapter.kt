/*
 * A RecyclerView adapter for tag chips, where each holder shows a DetailTagInfoDto's tagName. Each
 * TagHolder sets a 13dp text size and styles its chip once, from its init block. bindData only
 * changes the text afterwards. Styling goes to the adapter's decorator when there is one.
 * Otherwise a rounded background is chosen by ActivityGuard.isViewFinishAllowed, cached per
 * holder, and a grey text colour is applied.
 */
package com.tormelin.bookread.text.readfile.brief

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.AppUtils
import app.cyrovio.ReaderLayer
import app.recycle.DrawableUtils
import com.tormelin.R
import com.tormelin.databinding.BookDetailTagItemBinding
import com.tormelin.frame.activity.ActivityGuard
import com.tormelin.netprotocol.data.DetailTagInfoDto
import com.tormelin.utilfile.view.setTextSizePx
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class BookTagAdapter @JvmOverloads constructor(
    context: Context,
    val decorator: TagTextDecorator? = null
) : AbsRecycleViewAdapter<DetailTagInfoDto, BookTagAdapter.TagHolder>(context) {

    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val view = inflateView(R.layout.book_detail_tag_item, parent)
        return TagHolder(view, this)
    }

    /**
     * When provided, it replaces all default styling: neither background nor text colour is
     * applied.
     */
    interface TagTextDecorator {
        fun decorate(textView: TextView)
    }

    class TagHolder(view: View, val adapter: BookTagAdapter) :
        AbsRecycleViewHolder<DetailTagInfoDto>(view, 0), ReaderLayer {
        private val binding = BookDetailTagItemBinding.bind(itemView)
        /**
         * Each background is created on first need and kept, so repeated execute2 calls reuse the
         * same drawable.
         */
        private var backgroundDark: Drawable? = null
        private var backgroundLight: Drawable? = null

        override fun execute2() {
            binding.textView.let { textView ->
                adapter.decorator?.let { decorator ->
                    decorator.decorate(textView)
                } ?: run {
                    // The check result selects which of the two cached backgrounds is used; both
                    // have an 11dp corner radius.
                    if (ActivityGuard.isViewFinishAllowed(itemView)) {
                        if (backgroundDark == null)
                            backgroundDark = DrawableUtils.createDrawable(
                                itemView.context,
                                Color.parseColor("#08000000"),
                                0,
                                0,
                                AppUtils.dpToPxPlain(11f)
                            )
                        textView.background = backgroundDark
                    } else {
                        if (backgroundLight == null)
                            backgroundLight = DrawableUtils.createDrawable(
                                itemView.context,
                                Color.parseColor("#1affffff"),
                                0,
                                0,
                                AppUtils.dpToPxPlain(11f)
                            )
                        textView.background = backgroundLight
                    }
                    // The same text colour is used in both branches.
                    textView.setTextColor(Color.parseColor("#999999"))
                }
            }
        }

        /**
         * Runs after the property initializers above, so binding is ready when execute2 is called;
         * the decorator must therefore already be set on the adapter when the holder is created.
         */
        init {
            setTextSizePx(binding.textView, AppUtils.dpToPx(13f))
            execute2()
        }

        override fun bindData(item: DetailTagInfoDto?, position: Int) {
            // A null item clears the text.
            binding.textView.text = item?.tagName
        }
    }
}
