/*
 * Fans one book market DTO out to eight child stub holders that all share the view callback. Once
 * the stub's view exists, initView binds the layout and builds one holder for each section view,
 * storing them in a fixed order. Later bind, expose and recycle calls are forwarded to each holder
 * in that order.
 */
package com.tormelin.bookdetail.adapter

import android.view.View
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.holder.AdReadHolder
import com.tormelin.bookdetail.holder.BundleHolder
import com.tormelin.bookdetail.holder.DiscountHolder
import com.tormelin.bookdetail.holder.LimitHolder
import com.tormelin.bookdetail.holder.VipHolder
import com.tormelin.bookdetail.holder.WholeHolder
import com.tormelin.databinding.BookDetailBookMarketBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.BaseStubHolder
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import actions.BookMarkHolderActions

class BookDetailBookMarkViewStubHolder(asyncViewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) :
    BaseStubHolder<DetailBookMarketInfoDto?>(asyncViewStub), BookMarkHolderActions {

    /**
     * Stays null until initView runs, so every forwarding method does nothing before the view is
     * inflated.
     */
    private var holders: List<BaseStubHolder<DetailBookMarketInfoDto?>>? = null

    override fun exposeHolders() {
        holders?.forEach { it.expose() }
    }

    override fun initView(view: View) {
        val binding = BookDetailBookMarketBinding.bind(view)
        val bundleHolder = lazy { BundleHolder(binding.bundleView,viewCallBack) }
        val limitHolder = lazy { LimitHolder(binding.limitedView,viewCallBack) }
        val wholeHolder = lazy { WholeHolder(binding.wholeView,viewCallBack) }
        val vipHolder = lazy { VipHolder(binding.vipView,viewCallBack) }
        val discountHolder = lazy { DiscountHolder(binding.discountView,viewCallBack) }
        val adReadHolder = lazy { AdReadHolder(binding.adReadView,viewCallBack) }
        val vipOpenHolder = lazy { VipOpenHolder(binding.vipOpen,viewCallBack) }
        val vipFreeHolder = lazy { VipFreeHolder(binding.vipFree,viewCallBack) }
        // This list order sets the order in which the holders are bound, exposed and recycled.
        holders = listOf(bundleHolder.value, limitHolder.value, wholeHolder.value, vipHolder.value,
            discountHolder.value, adReadHolder.value, vipOpenHolder.value, vipFreeHolder.value)
    }

    override fun recycleHolders() {
        holders?.forEach { it.recycle() }
    }

    /**
     * Every child receives the same dto, null included; the view argument is not passed on.
     */
    override fun bindData(view: View?, dto: DetailBookMarketInfoDto?) {
        holders?.forEach { it.bindData(dto) }
    }
}
