/*
 * Supplies the pages of a pager of card modules. createPageView inflates one page and stores a
 * PageViewHolder on it under R.id.style_view_holder, and bindPage later reads that holder back and
 * gives it data. Each holder shows either a countdown card or a VIP card; it creates each card
 * view on first use and reuses it afterwards. The adapter's EndListener is passed on to every
 * countdown card. Exposure makes the same choice between the two cards as binding does.
 */
package com.tormelin.mvp.personal2.autoscroll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import analytics.Exposable
import app.card.holder.CountdownCardHolder
import vipcard.VipCardView
import com.tormelin.R
import com.tormelin.databinding.LayoutPersonalAutoViewItemBinding
import com.tormelin.netprotocol.data.CardModule
import com.tormelin.netprotocol.data.NewCardInfo
import com.tormelin.netprotocol.data.UserVIPCard
import com.tormelin.zone.adapter.AbsPagerAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

internal class AutoScrollAdapter(context: Context, val endListener: EndListener) : AbsPagerAdapter<CardModule>() {

    override fun bindPage(pager: View?, dataList: List<CardModule>?, position: Int) {
        // A null pager, or a view without the keyed holder tag, is skipped without any error.
        val holder = pager?.getTag(R.id.style_view_holder) ?: return
        if (holder !is PageViewHolder) {
            return
        }
        // The position goes into the view's unkeyed tag slot, separate from the keyed slot that
        // holds the holder, so both values are kept.
        holder.itemView.setTag(position)
        holder.bindData(dataList?.get(0))
    }

    override fun createPageView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_personal_auto_view_item, null, false)
        view.setTag(R.id.style_view_holder, PageViewHolder(view, endListener))
        return view
    }

    class PageViewHolder(contentView: View, val endListener: EndListener) :
        AbsRecycleViewHolder<CardModule>(contentView, 0), Exposable {

        val binding = LayoutPersonalAutoViewItemBinding.bind(contentView)
        var vipCardView: VipCardView? = null
        var newCardView: CountdownCardHolder? = null

        /**
         * newCardInfo wins over userVIPInfo, as in bindData; if the chosen card view was never
         * created, nothing is exposed.
         */
        override fun expose() {
            data?.let {
                if (it.newCardInfo != null) {
                    newCardView?.expose()
                } else if (it.userVIPInfo != null) {
                    vipCardView?.expose()
                }

            }
        }

        /**
         * Every card view created so far is reset before either is bound, so a page rebound to the
         * other card type is reset too.
         */
        override fun bindData(data: CardModule?, position: Int) {
            data ?: return
            //重置
            newCardView?.reset()
            vipCardView?.reset()
            if (data.newCardInfo != null) {
                bindNewCard(data.newCardInfo!!)
            } else if (data.userVIPInfo != null) {
                bindVipCard(data.userVIPInfo!!)
            }
        }

        /**
         * The view is built on binding.vsPersonalVip on the first call, then kept in vipCardView
         * and rebound on later calls.
         */
        fun bindVipCard(card: UserVIPCard) {
            var view = vipCardView
            if (view == null) {
                view = VipCardView(binding.vsPersonalVip)
            }
            this.vipCardView = view
            view.bind(card)
        }

        /**
         * The view is built on binding.vsVipWelfare with the adapter's listener on the first call,
         * then reused.
         */
        fun bindNewCard(newCard: NewCardInfo) {
            var view = newCardView
            if (view == null) {
                view = CountdownCardHolder(binding.vsVipWelfare, endListener)
            }
            this.newCardView = view
            view.bind(newCard)
        }
    }

    interface EndListener {

        fun onEnd(isEnd: Boolean)
    }
}
