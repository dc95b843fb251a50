/*
 * Wraps one of several marketing views for the book detail list in a list holder. The companion
 * factory maps a style number to a layout and a row height. It creates the view through
 * AsyncRecycleViewHolder, finds its async stub with id content, and builds the matching inner
 * holder around that stub. The outer holder then forwards exposure and binding to the inner
 * holder, handing it only the item's marketInfo.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import app.data.dp2Px
import app.device.DeviceUtils2
import app.util.ResourceExtractor
import app.bookdetail.holder.BundleMarketHolder
import app.bookdetail.holder.DetailBookMarketViewHolder
import app.bookdetail.holder.DiscountHolder
import app.bookdetail.holder.LimitedTimeHolder
import app.bookdetail.holder.SvipHolder
import app.bookdetail.holder.WholeBookHolder
import app.bookdetail.holder.AdReadViewHolder
import bookdetail.view.VipBeenViewHolder
import bookdetail.view.VipViewHolder
import analytics.Exposable
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.zone.adapter.AsyncRecycleViewHolder

/**
 * The row view is the parent of the inner holder's host view, not the host view itself, so the
 * padding set below applies around the inflated content.
 */
class BookDetailBookMarkViewHolder(private val holder: DetailBookMarketViewHolder) :
    BookDetailListAdapter.BookDetailHolder(holder.hostView.parent as View), Exposable {

    init {
        // Adds 11 dp of padding on the left and right and none on the top and bottom.
        val p = 11f.dp2Px()
        itemView.setPadding(
            p,
            0,
            p,
            0
        )
    }

    override fun expose() {
        holder.expose()
    }

    override fun bindData(item: DetailItem?, index: Int) {
        // A null item passes null marketInfo on to the inner holder.
        holder.updateData(item?.marketInfo)
    }

    companion object {

        /**
         * Because of JvmStatic, Java callers can call createHolder directly on the class.
         */
        @JvmStatic
        fun createHolder(
            context: Context,
            style: Int,
            viewCallBack: BookDetailCallBack
        ): BookDetailListAdapter.BookDetailHolder? {
            // This is the height passed to createViewWithHeight: 48 dp for most styles, 52 dp for
            // style 3, and a dimension resource for styles 8 and 9.
            val buttonHeight: Int
            val contentLayoutResId: Int
            when (style) {
                // Styles 1 and 2 share the limited-time layout and holder.
                1,
                2 -> {
                    buttonHeight = 48f.dp2Px()
                    contentLayoutResId = R.layout.book_detail_limited_time_layout
                }
                3 -> {
                    buttonHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 52f)
                    contentLayoutResId = R.layout.book_detail_whole_book_layout
                }
                4 -> {
                    buttonHeight = 48f.dp2Px()
                    contentLayoutResId = R.layout.book_detail_bundle_layout
                }
                5 -> {
                    buttonHeight = 48f.dp2Px()
                    contentLayoutResId = R.layout.book_detail_svip_layout
                }
                6 -> {
                    buttonHeight = 48f.dp2Px()
                    contentLayoutResId = R.layout.book_detail_discount_view_layout
                }
                7 -> {
                    buttonHeight = 48f.dp2Px()
                    contentLayoutResId = R.layout.book_detail_ad_read_view_layout
                }
                8 -> {
                    buttonHeight = ResourceExtractor.getDimension2(R.dimen.book_detail_vip_view_height).toInt()
                    contentLayoutResId = R.layout.layout_book_detail_vip_view
                }
                9 -> {
                    buttonHeight = ResourceExtractor.getDimension2(R.dimen.book_detail_vip_been_view_height).toInt()
                    contentLayoutResId = R.layout.layout_book_detail_vip_been_view
                }
                else -> {
                    buttonHeight = 48f.dp2Px()
                    contentLayoutResId = 0
                }
            }
            // The created view must contain an AsyncViewStub with id content, because each inner
            // holder receives that stub together with the callback.
            val contentStub =
                AsyncRecycleViewHolder.createViewWithHeight(
                    context,
                    contentLayoutResId,
                    buttonHeight
                ).findViewById<AsyncViewStub>(
                    R.id.content
                )

            // This when must list the same styles as the one above. Otherwise a style would end up
            // with a layout but no holder, or with a holder over an empty layout.
            val holder = when (style) {
                1,
                2 -> {
                    LimitedTimeHolder(
                        contentStub,
                        viewCallBack
                    )
                }
                3 -> {
                    WholeBookHolder(
                        contentStub,
                        viewCallBack
                    )
                }
                4 -> {
                    BundleMarketHolder(
                        contentStub,
                        viewCallBack
                    )
                }
                5 -> {
                    SvipHolder(
                        contentStub,
                        viewCallBack
                    )
                }
                6 -> {
                    DiscountHolder(
                        contentStub,
                        viewCallBack
                    )
                }
                7 -> {
                    AdReadViewHolder(
                        contentStub,
                        viewCallBack
                    )
                }
                8 -> {
                    VipViewHolder(
                        contentStub,
                        viewCallBack
                    )
                }
                9 -> {
                    VipBeenViewHolder(
                        contentStub,
                        viewCallBack
                    )
                }
                else -> {
                    return null
                }
            }

            return BookDetailBookMarkViewHolder(
                holder
            )

        }
    }
}
