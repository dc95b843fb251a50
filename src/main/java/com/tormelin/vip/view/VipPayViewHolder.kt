/*
 * Shows the VIP purchase plans as a horizontal list. onInit sets up the rule text, the
 * RecyclerView and its ListAdapter once, and onUpdate then pushes each new list into that adapter.
 * Each ItemViewHolder renders one plan's title, localized price, struck-through original price and
 * per-day price, and dispatches the plan's ndaction when tapped. Exposure reporting is triggered
 * after every update and whenever scrolling settles, and each item implements Exposable.
 */
package com.tormelin.vip.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.LayoutVipPayItemBinding
import com.tormelin.frame.pay.PayManager
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.VipPageItemVo
import com.tormelin.pay.PayNavigator
import com.tormelin.utilfile.view.DataViewHolder
import com.tormelin.utilfile.view.setVisible
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.ndaction.ActionHandler
import com.tormelin.zone.ndaction.RequestPayNdAction
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.data.AppUtils
import app.util.ActionDispatcher
import app.util.FormatUtils
import app.util.ResourceExtractor
import app.util.SpanUtils
import app.util.SwipeGestureHandler
import analytics.ClickTrackerHelper
import analytics.Exposable
import analytics.TrackingConstants
import app.recycle.DrawableUtils
import span.DrawableSpan

class VipPayViewHolder(view: View) : DataViewHolder<List<VipPageItemVo>>(view) {

	var recyclerView: RecyclerView? = null
	var adapter: ListAdapter? = null
	var ruleText: TextView? = null

	public override fun onInit() {
		recyclerView = view.findViewById(R.id.recycler_view)
		ruleText = view.findViewById(R.id.rule_tv)

		val explainText = ResourceExtractor.getString(R.string.special_vip_explain)
		val shapeDrawable = DrawableUtils.createDrawable(
			view.context,
			Color.parseColor("#fb5a9c"),
			0,
			0,
			AppUtils.dpToPxPlain(2F)
		)
		shapeDrawable.setBounds(
			0,
			0,
			DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3F),
			DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8F)
		)
		// The first 10 characters are exactly the "<left_img>" placeholder. The span draws the
		// 3dp-by-8dp rounded bar in their place, followed by two spaces and the explanation.
		val spannable = SpannableString("<left_img>  " + explainText)
		val leftSpan = DrawableSpan(shapeDrawable)
		spannable.setSpan(leftSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

		ruleText?.text = spannable

		recyclerView!!.apply {
			// 停止滑动时上报曝光，滑动中标记手势
			addOnScrollListener(object : RecyclerView.OnScrollListener() {
				override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
					super.onScrollStateChanged(recyclerView, newState)
					// Idle means scrolling has settled, so visible items are reported. Any other
					// state sets the shared SwipeGestureHandler flag, which is not cleared here.
					if (RecyclerView.SCROLL_STATE_IDLE == newState) {
						trackExposure()
					} else {
						SwipeGestureHandler.gestureBlocked = true
					}
				}
			})
			layoutManager =
				LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
			addItemDecoration(
				SpacesItemDecoration(
					ResourceExtractor.getScaledDimension(R.dimen.vip_page_content_padding)
						.toInt(),
					ResourceExtractor.getScaledDimension(R.dimen.vip_page_content_pay_item_margin)
						.toInt()
				)
			)
			// The adapter is kept on the holder so that onUpdate can feed it new data later.
			this@VipPayViewHolder.adapter = ListAdapter(view.context)
			setAdapter(this@VipPayViewHolder.adapter)
		}
	}

	public override fun onUpdate() {
		// Does nothing until onInit has found the RecyclerView and data is set. An empty list
		// hides the RecyclerView but is still passed to the adapter.
		val recyclerView = recyclerView ?: return

		val list = data ?: return

		setVisible(recyclerView, list.isNotEmpty())
		adapter?.setDataArray(list)
		// Resets the list to the first plan. Posting the exposure report to the view defers it
		// past this call, so the new items can be laid out first.
		recyclerView.scrollToPosition(0)

		ActivityRunner.postOnView(recyclerView, this::trackExposure)
	}

	fun trackExposure() {
		recyclerView?.let {
			RecyclerViewHelper.exposeRecyclerView(it)
		}
	}

	class ListAdapter(context: Context) :
		AbsRecycleViewAdapter<VipPageItemVo, ItemViewHolder>(context) {
		override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
			return ItemViewHolder(
				View.inflate(
					context,
					R.layout.layout_vip_pay_item,
					null
				)
			)
		}
	}

	class ItemViewHolder(itemView: View) :
		AbsRecycleViewHolder<VipPageItemVo>(itemView, 0), Exposable {
		val binding: LayoutVipPayItemBinding = LayoutVipPayItemBinding.bind(itemView)

		override fun bindData(data: VipPageItemVo?, position: Int) {
			if (data == null) {
				return
			}
			// The plan's ndaction is parsed to get the pay item id, which every LocalPriceHelper
			// call below receives.
			val request =
				ActionHandler.ActionRequest.parse(data.ndaction, null)
			val payId = RequestPayNdAction.getItemId(request)
			// Only the first position is drawn selected; this depends on position alone, not on
			// any field of the data.
			binding.rootLayout.isSelected = position == 0

			val showTipTs = !data.cornerMark.isNullOrEmpty()
			setVisible(binding.tvTips, showTipTs)
			if (showTipTs) {
				binding.tvTips.text = data.cornerMark
			}

			binding.tvTitle.text = data.itemType

			var text = LocalPriceHelper.getPriceText(
				data.priceText,
				payId,
				0,
				data.priceTextFloat,
				data.actualPriceYuan
			)
			var spanStyle = SpanUtils.SpanStyle(0)
			spanStyle.scale = 1.5F
			spanStyle.style = Typeface.BOLD
			binding.tvPrice.text = TextViewHelper.styleBracketTextWithConfig(
				text,
				spanStyle
			)

			text = LocalPriceHelper.getPriceText(
				data.originalPriceText,
				payId,
				0,
				data.originalPriceTextFloat,
				data.actualPriceYuan
			)
			// Assignment replaces the other paint flags, so strike-through is the only one set.
			binding.tvPriceOri.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
			binding.tvPriceOri.text = text

			// Per-day price: for example, priceTextFloat 30 over 30 days gives 1. A plan with 0
			// days shows 0 instead of dividing by zero.
			val p =
				if (data.days == 0) 0F else data.priceTextFloat / data.days

			var pDay = FormatUtils.formatDecimal(p, 2)

			var de = LocalPriceHelper.getPriceText(
				"",
				payId,
				0,
				p,
				data.actualPriceYuan
			)

			// When the helper returns no text for the per-day price, the two-decimal format of p
			// fills vip_good_dayprice. Otherwise the helper's text fills vip_good_dayprice_new.
			val dayText =
				if (de.isNullOrEmpty())
					FormatUtils.formatWithLocale(null, ResourceExtractor.getString(R.string.vip_good_dayprice), pDay)
				else FormatUtils.formatWithLocale(null, ResourceExtractor.getString(R.string.vip_good_dayprice_new), de)
			binding.tvPriceBottom.text = dayText

			binding.rootLayout.setOnClickListener {
				onItemClick(
					data,
					it
				)
			}
		}

		companion object {
			@SensorsDataInstrumented
			fun onItemClick(data: VipPageItemVo, view: View) {
				PayManager.setListenerWithCallback(null, PayNavigator.INSTANCE)
				RequestPayNdAction.pendingOrderId = TrackingConstants.vipRechargeOption.positionId

				ActionDispatcher.executeForViewWithCallback(
					view,
					data.ndaction,
					null
				)
				SensorsDataAutoTrackHelper.trackViewOnClick(view)
			}
		}

		/**Vip包月页面VIP套餐*/
		override fun expose() {
			// Exposure is reported only for a plan that has data and a non-empty ndaction, and
			// only when getExposureData returns text.
			data ?: return

			val action = data.ndaction

			if (action.isNullOrEmpty()) return

			val str = data.getExposureData()
			if (!str.isNullOrEmpty()) {
				ClickTrackerHelper.reportNamed(itemView, str)
			}
		}
	}
}
