/*
 * Shows a recharge mixing area's sub-items as horizontal pages in a ViewPager2 inside one list
 * row. setupView finds the pager and gives it a lazily built SubAdapter, and each bindMixingArea
 * call loads the item's subItems into that adapter and reattaches it. The pager's children are
 * reported for exposure both when the row becomes visible and whenever a swipe settles on a page.
 * SubAdapter reuses PayEvdeLiaAdapter's binding and then sizes and pads each page.
 */
package com.tormelin.bookread.text.readfile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import analytics.Exposable
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recharge.RechargeMixingItem
import app.recycle.ViewPagerUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.view.CountdownView
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2
import com.tormelin.zone.adapter.creator.ItemBinder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2

class ShopSubscribeListHolder(
    context: Context,
    val callBack: ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>,
    countdownListener: CountdownView.CountdownListener<CustomCountDowView?>?,
    containerFull: Boolean,
) :
    PayEvdeLiaAdapter.BundleHolder(countdownListener), Exposable {

    /**
     * Built on first use with no layout manager, and given the holder's countdownListener so
     * countdown views inside pages report to the same listener.
     */
    private val subAdapter by lazy {
        val adapter = SubAdapter(context, callBack, null, containerFull)
        adapter.countdownListener = countdownListener
        adapter
    }
    private var pager: ViewPager2? = null

    override fun bindMixingArea(content: View, mixingAreaVo: RechargeMixingAreaVo) {
        // Any area that is not a RechargeMixingItem returns here, so the adapter keeps whatever
        // data it had before.
        val data = (mixingAreaVo as? RechargeMixingItem ?: return).subItems

        subAdapter.setDataArray(data)
        // Reassigning the adapter makes the pager rebuild its pages from the new data. Before
        // setupView runs, pager is null and only the adapter's data changes.
        pager?.adapter = subAdapter
    }

    override fun shouldNotifyBind(): Boolean {
        return false
    }

    override fun onVisible() {
        super.onVisible()
        RecyclerViewHelper.exposeViewPager2Children(pager)
    }

    private fun clearState() {

    }

    override fun setupView(itemView: View) {
        itemView.setOnClickListener(this)

        val pager = itemView.findViewById<ViewPager2>(R.id.recyclerview_list)
        this.pager = pager

        pager?.apply {
            this.offscreenPageLimit = 1
            this.adapter = subAdapter

            // Pages right of the current one shift left by position × 25dp (the next page, at
            // position 1, moves 25dp), so neighbours sit closer. Pages at or left of the current
            // one stay put.
            this.setPageTransformer { page, position ->
                page.translationX =
                    if (position < 0) 0f else -position * AppUtils.dpToPxPlain(25f)
            }

            // 水平方向
            this.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // onVisible covers only the pages shown when the row appears, so pages reached by
            // swiping are reported here.
            this.registerOnPageChangeCallback(object: OnPageChangeCallBack2() {
                override fun onPageSettled(position: Int) {
                    RecyclerViewHelper.exposeViewPager2Children(this@ShopSubscribeListHolder.pager)
                }
            })
            ViewPagerUtils.setClipState(this, false, false)
        }

        // Shares recycled views with PayEvdeLiaAdapter lists to avoid re-inflating item
        // layouts.
        ViewPagerUtils.bindRecycledViewPagerPool(pager, PayEvdeLiaAdapter::class.java)
    }

    // 这里禁用调用
    override fun execute2() {

    }

    class SubAdapter :
        PayEvdeLiaAdapter {

        constructor (
            context: Context,
            containerFull: Boolean,
            g_: ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>
        ) : super(context, g_, null, containerFull)

        constructor(
            context: Context,
            g_: ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>,
            manager: GridLayoutManager?,
            containerFull: Boolean
        ) : super(context, g_, manager, containerFull)

        override fun onBindViewHolder(
            holder: AsyncRecycleViewHolder2<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>?,
            vo: RechargeMixingAreaVo?,
            index: Int,
            type: Int
        ) {
            super.onBindViewHolder(holder, vo, index, type)

            // ViewPager2 requires each page to fill the pager, so the height is forced to
            // match_parent after the shared binding.
            holder?.itemView?.layoutParams?.apply {
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val paddingInt = AppUtils.dpToPxPlain(15f).toInt()
            val itemPadding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 21f).toInt()

            // The left padding is always 15dp. The right padding is 21dp except on the last page,
            // which gets 15dp; with 3 items, only index 2 gets 15dp. It is set on every bind
            // because views are recycled across positions.
            holder!!.itemView.setPadding(paddingInt, 0, if (index == itemCount - 1) paddingInt else itemPadding, 0)
        }
    }
}
