/*
 * Fills an asynchronously inflated view stub with a recharge zone: a title, an activity countdown
 * and a two-column grid of mixing-area items from PayEvdeLiaAdapter. setupView binds the layout,
 * wires the grid, decoration and adapter, and stores the binding as its last step. bindData2,
 * onVisible and execute2 all return early while the binding is null, so they only act after setup.
 * isDataValid accepts a zone only when its mixing-area list is present and non-empty. The layout
 * manager and adapter are created lazily from context3, and building the adapter also forces the
 * layout manager.
 */
package com.tormelin.bookread.text.readfile.actrecharge

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.data.AppUtils
import app.device.DeviceUtils2
import com.tormelin.ApplicationInit
import com.tormelin.bookread.text.readfile.PayEvdeLiaAdapter
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.view.CountdownView
import config.constants.RechargeZone
import com.tormelin.databinding.LayoutActRechargeViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import com.tormelin.utilfile.view.setVisible
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.ItemBinder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import active.ActiveDataBinder

class ActRechargeView2Holder(
    viewStub: AsyncViewStub,
    val callBack: ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>? = null,
    val flag: Boolean
) : AsyncViewStubHolder<RechargeZone>(viewStub) {

    /**
     * Set only at the end of setupView, so a non-null value means the grid is fully configured.
     */
    private var binding: LayoutActRechargeViewBinding? = null

    private val layoutManager: GridLayoutManager by lazy {
        newGridLayoutManager()
    }

    /**
     * Built on first use; the adapter is given the same layoutManager that the span lookup
     * consults.
     */
    private val adapter: PayEvdeLiaAdapter by lazy {
        newAdapter()
    }

    /**
     * Must be assigned before setupView runs, because it is read only there.
     */
    var countdownListener: CountdownView.CountdownListener<CustomCountDowView>? = null

    private fun newGridLayoutManager(): GridLayoutManager {
        // Two spans, vertical, not reversed.
        return GridLayoutManager(context3, 2, GridLayoutManager.VERTICAL, false)
    }

    private fun newAdapter(): PayEvdeLiaAdapter {
        return PayEvdeLiaAdapter(context3, callBack, layoutManager, flag)
    }

    override fun bindData2(view: View?, data: RechargeZone?) {
        data ?: return
        val binding = binding ?: return
        // A missing list becomes an empty one, so the adapter is cleared rather than keeping stale
        // items.
        val list = data.group.mixingArea ?: emptyList()
        adapter.setDataArray(list)
        binding.titleText.text = data.zoneName
        ActiveDataBinder.bindCountdown(data.activeData, binding.countDownView)
    }

    override fun onVisible() {
        val binding = binding ?: return
        // Uses the last stored data, so the countdown is refreshed each time the zone is shown
        // again, and then the visible grid rows are exposed.
        ActiveDataBinder.bindCountdown(data?.activeData, binding.countDownView)
        RecyclerViewHelper.exposeRecyclerView(binding.recyclerView)
    }

    override fun isDataValid(data: RechargeZone?): Boolean {
        // Null group, null list and empty list all give false; for example, an empty list makes
        // isEmpty() true, which is not equal to false.
        return data?.group?.mixingArea?.isEmpty() == false
    }

    override fun setupView(view: View) {
        val binding = LayoutActRechargeViewBinding.bind(view)

        // setup recyclerview
        binding.recyclerView.layoutManager = layoutManager
        val decoration = SimpleHGapItemDecorator(
            0,
            AppUtils.dpToPxPlain(9f),
            0
        )
        // The top gap is set separately from the constructor arguments, converted from 8dp with
        // the application context.
        decoration.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f)
        adapter.flagOverride = true
        adapter.setCountdownListener(countdownListener)
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.adapter = adapter

        // A whole-book item takes every span, which is 2 here, so it fills a row alone, while two
        // other items share a row.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val dto = adapter.getItem(position) as RechargeMixingAreaVo
                val whole = layoutManager.spanCount
                return if (adapter.isWholeBook(dto)) whole else 1
            }
        })

        this.binding = binding
    }

    override fun execute2() {
        val binding = binding ?: return
        // The mask is shown while the holder is not resumed, then the visible items are redrawn.
        setVisible(binding.viewMask, !isResumed())
        RecyclerViewHelper.notifyVisibleItemsChanged(binding.recyclerView)
    }
}
