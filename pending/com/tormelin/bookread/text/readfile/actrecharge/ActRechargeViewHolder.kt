/*
 * Shows a recharge-activity panel inside an asynchronously inflated stub, made of a title, a
 * countdown and a two-column grid of charge items. initView creates the binding, grid layout
 * manager, decoration and adapter once, and attachDataToView later reads those same fields, so it
 * returns early until the binding exists. Subclasses can replace the decoration, adapter or item
 * source through the protected open methods. The click listener and expose callback reach the
 * adapter only in initView, so they must be assigned before the view is inflated.
 */
package com.tormelin.bookread.text.readfile.actrecharge

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c0.ActRechargeInfo
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeItemDecoration
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeListAdapter
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutActRechargeViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.setting.SettingManager
import ui.inflate.ViewUtil
import com.tormelin.utils.ActiveDataUtils
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.ViewExposeUtils
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack

open class ActRechargeViewHolder(
    viewStub: AsyncViewStub,
    private val smallDevice: Boolean = false,
    private val supportNightModel: Boolean = true
) : AsyncViewStubHolder<ActRechargeInfo>(viewStub) {

    constructor(viewStub: AsyncViewStub, smallDevice: Boolean = false) : this(viewStub, smallDevice, true)

    private var layoutBinding: LayoutActRechargeViewBinding? = null
    private var listAdapter: ActRechargeListAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var itemDecoration: ActRechargeItemDecoration? = null

    var onItemViewClickListener: View.OnClickListener? = null
    var exposeCallBack: ViewHolderExposeCallBack<ActRechargeListAdapter.ItemViewHolder>? = null

    var countDownListener: CountdownView.CountDownListener<CustomCountDowView>? = null

    /**
     * Valid if either the activity data's left time or surplusSeconds is positive; a null info or
     * null value counts as 0, so null info gives false.
     */
    private fun isActTimeValid(info: ActRechargeInfo?): Boolean {
        return (info?.activeData?.actLeftTime
            ?: 0) > 0 || (info?.surplusSeconds ?: 0) > 0
    }

    protected open fun getItemDecoration(): ActRechargeItemDecoration {
        return ActRechargeItemDecoration()
    }

    protected open fun getListAdapter(): ActRechargeListAdapter {
        return ActRechargeListAdapter(this.context)
    }

    /**
     * Returns what the adapter currently holds, or null before initView has created it.
     */
    fun getListItems(): List<ChargeItem_3707>? {
        return listAdapter?.getItems()
    }

    /**
     * Item source used by attachDataToView; by default the choice depends on smallDevice.
     */
    protected open fun getListItems(info: ActRechargeInfo?): List<ChargeItem_3707>? {
        return info?.getChargeItems(smallDevice)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyListChanged() {
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * Null or finished data keeps the whole view hidden.
     */
    override fun shouldShowView(data: ActRechargeInfo?): Boolean {
        return data != null && !data.isFinished
    }

    override fun doExpose() {
        // Nothing is reported until initView has created the binding.
        layoutBinding?.let {
            ActiveDataUtils.exposeActiveData(data?.activeData, it.countDownView)
            ViewExposeUtils.expose(it.recyclerView)
        }
    }

    override fun initView(view: View) {
        layoutBinding = LayoutActRechargeViewBinding.bind(view)

        val recyclerView = layoutBinding!!.recyclerView
        // Two spans per row; the span lookup set in attachDataToView may widen the first item to
        // both.
        layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        itemDecoration = getItemDecoration()
        recyclerView.addItemDecoration(itemDecoration!!)

        listAdapter = getListAdapter()
        // The current property values are handed over here; assigning the properties later does
        // not reach this adapter.
        listAdapter!!.setItemClickListener(onItemViewClickListener)
        listAdapter!!.setExposeCallBack(exposeCallBack)
        recyclerView.adapter = listAdapter
    }

    override fun onDayModeChange() {
        if (null == layoutBinding) {
            return
        }
        // The container shows only in day mode, and only if night support is on; with
        // supportNightModel false it stays hidden in both modes.
        val show = supportNightModel && !SettingManager.getInstance().isNightMode()
        ViewUtil.setVisible(layoutBinding!!.rootContainer, show)
    }

    override fun attachDataToView(view: View?, data: ActRechargeInfo?) {
        if (data == null) {
            return
        }
        if (null == layoutBinding) {
            return
        }

        val items = getListItems(data)
        // A null or empty list hides the root and leaves the title, countdown and grid as they
        // were.
        if (items.isNullOrEmpty()) {
            ViewUtil.setVisible(layoutBinding!!.root, false)
            return
        }
        ViewUtil.setVisible(layoutBinding!!.root, true)

        layoutBinding!!.titleView.text = data.zoneName

        if (data.activeData != null) {
            ActiveDataUtils.bindActiveData(data.activeData!!, layoutBinding!!.countDownView)
        } else {
            layoutBinding!!.countDownView.time = data.getCountdownTime()
        }

        // When time remains, the listener gets a 1000 interval; otherwise the countdown is reset
        // and hidden.
        if (isActTimeValid(data)) {
            layoutBinding!!.countDownView.setOnCountdownListener(
                1000,
                countDownListener
            )
        } else {
            layoutBinding!!.countDownView.reset()
            ViewUtil.setVisible(layoutBinding!!.countDownView, false)
        }

        // With an odd number of items the first one spans the whole row
        val odd: Boolean = items.size % 2 == 1
        // Example: 5 items make odd true, so position 0 spans both columns and the other 4 fill
        // two rows of two; with 4 items every position spans 1.
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0 && odd) layoutManager!!.spanCount else 1
            }
        }
        // Decoration and adapter get the same flag as the span lookup, set before the data so the
        // new items are laid out with it.
        itemDecoration!!.firstItemFull = odd
        listAdapter!!.setFirstItemFull(odd)
        listAdapter!!.setDataArray(items)
    }
}
