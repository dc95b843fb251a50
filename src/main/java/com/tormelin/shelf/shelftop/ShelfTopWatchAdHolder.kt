package com.tormelin.shelf.shelftop

import android.view.View
import app.util.ActionDispatcher
import com.tormelin.R
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.databinding.ShelfTopAdItemLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.ProtocolData
import app.util.ResourceExtractor

/**
 * The shelf top's watch-ad task: the points it gives, and a tap that runs the task's link (watch
 * the video, or take the reward once it is earned); taking a reward reloads the shelf top.
 */
class ShelfTopWatchAdHolder(
    val shelfAct: BookShelfActivity,
    viewStub: AsyncViewStub,
    val holderEvent: BookShelfTopGroupViewHolder.RechargeEvents,
    val reload: ShelfAdViewHolder.RefreshListener,
) : AsyncViewStubHolder<ProtocolData.WatchVideoItem>(viewStub) {
    private var binding: ShelfTopAdItemLayoutBinding? = null

    init {
        if (viewStub.layoutRes == 0) viewStub.layoutRes = R.layout.shelf_top_ad_item_layout
    }

    override fun setupView(view: View) {
        super.setupView(view)
        binding = ShelfTopAdItemLayoutBinding.bind(view)
        view.setOnClickListener {
            val item = data ?: return@setOnClickListener
            ActionDispatcher.executeForViewWithCallback(it, item.link, null)
            if (item.hasGetReward) reload.onRefresh()
        }
    }

    override fun bindData(view: View?, item: ProtocolData.WatchVideoItem?) {
        val b = binding ?: return
        item ?: return
        val points = if (item.hasGetReward) item.canReceivePoints else item.notReceivePoints
        b.titleTv.setText(if (item.hasGetReward) R.string.watch_receive_button else R.string.book_shelf_watch_ad)
        b.subTitleTv.text = ResourceExtractor.getFormattedString(R.string.bookshelf_sub_points, points)
        b.receiveView.visibility = if (item.hasGetReward) View.VISIBLE else View.GONE
        b.watchView.visibility = if (item.hasGetReward) View.GONE else View.VISIBLE
    }
}
