/*
 * Shows a book's reward section as a detail row whose content is inflated through an
 * AsyncViewStub, and delegates binding and exposure to BookDetailRewardViewStubHolder.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.ViewGroup
import analytics.Exposable
import app.data.AppUtils
import app.device.DeviceUtils2
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.DetailBookInfoDto
import com.tormelin.zone.adapter.AsyncRecycleViewHolder

class BookDetailRewardViewHolder(ctx: Context, viewGroup: ViewGroup, private val callBack: BookDetailCallBack) :
    BookDetailListAdapter.BookDetailHolder(
        AsyncRecycleViewHolder.createWrappedView(
            ctx,
            R.layout.book_detail_reward_layout,
            0,
            AppUtils.dpToPxPlain(48f),
            false
        )
    ),
    Exposable {
    private val stubHolder: BookDetailRewardViewStubHolder

    init {
        // The wrapped view must contain an AsyncViewStub with the id content, or this cast throws
        // while the holder is being constructed.
        val stub = findViewById(R.id.content) as AsyncViewStub
        stubHolder = BookDetailRewardViewStubHolder(stub, callBack)
        val dp10 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f)
        // Adds 10dp of horizontal padding to the row itself and none vertically.
        itemView.setPadding(dp10, 0, dp10, 0)
    }

    override fun expose() {
        stubHolder.expose()
    }

    /**
     * A null item or a missing book detail passes null on to the stub holder rather than returning
     * early.
     */
    override fun bindData(item: DetailItem?, pos: Int) {
        val detail: DetailBookInfoDto? = item?.bookDetail
        stubHolder.updateData(detail?.bookReward)
    }
}
