/*
 * Supplies a recharge-offer list adapter whose rows use a shop-specific item layout.
 * onCreateViewHolder inflates that layout and wraps it in ShopItemViewHolder, which binds one
 * ChargeItem_3707 per row. Binding sets the row height, loads the title icon and hides the
 * optional coupon views. It then puts the coupon remark into the first free text slot and sizes
 * text widths from whichever slots ended up visible.
 */
package com.tormelin.pay.shop.actrecharge.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeItemViewHolder
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeListAdapter
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.LayoutShopActRechargeItemBinding
import com.tormelin.frameutil.DimenUtils
import com.tormelin.netprotocol.data.ChargeItem_3707
import ui.inflate.ViewUtil

class ShopActRechargeListAdapter(context: Context) : ActRechargeListAdapter(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActRechargeListAdapter.ItemViewHolder {
        // Inflated with no parent, so the layout_* attributes on the item layout's root are not
        // applied against the list.
        val view = View.inflate(context, R.layout.layout_shop_act_recharge_item, null)
        return ShopItemViewHolder(view)
    }

    class ShopItemViewHolder(itemView: View) : ActRechargeListAdapter.ItemViewHolder(itemView) {

        private val layoutBinding2: LayoutShopActRechargeItemBinding =
            LayoutShopActRechargeItemBinding.bind(itemView)

        override fun bindData(item: ChargeItem_3707?, position: Int) {
            // A null item returns before any view is touched, so the row keeps whatever it last
            // showed.
            item ?: return
            // Full-width rows get the plain minimum-height dimen; other rows get the big one.
            layoutBinding2.layoutLineContent.minimumHeight = DimenUtils.getDimensionPixelSize(
                if (isWidthFullParent) {
                    R.dimen.shop_act_recharge_item_line_content_min_height
                } else {
                    R.dimen.shop_act_recharge_item_line_content_min_height_big
                }
            ).toInt()
            // The item's extIcon is loaded only when the base binding returns a title icon pair
            // whose second value is non-null; the small gift drawable is the placeholder.
            bindDataWithViewHolder(item).getTitleIconPair()?.second?.let {
                DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(item.extIcon, R.drawable.bundle_gift_small_icon, it)
            }

            val layout4 = layoutBinding2.layoutLine4


            // These are hidden on every bind so a reused row does not keep coupon views shown for
            // an earlier item; the branch below shows only the slot it picks.
            ViewUtil.setVisible(layout4, false)
            ViewUtil.setVisible(layoutBinding2.ivOtherCoupon, false)
            ViewUtil.setVisible(layoutBinding2.tvOtherCoupon, false)

            if (!StringUtil.isEmpty(item.couponRemark)) {
                val s = item.couponRemark + " " + DimenUtils.getString(R.string.free_coins)
                // Put the coupon remark into the first empty text slot, else into the coupon line.
                val pair =
                    layoutBinding2.tvMain1.text.takeIf { it.isNullOrEmpty() }
                        ?.let { layoutBinding2.tvMain1 to layoutBinding2.ivMain1 }
                        ?: layoutBinding2.tvMain2.text.takeIf { isWidthFullParent && it.isNullOrEmpty() }
                            ?.let { layoutBinding2.tvMain2 to layoutBinding2.ivMain2 }
                        ?: layoutBinding2.tvOther1.text.takeIf { it.isNullOrEmpty() }
                            ?.let { layoutBinding2.tvOther1 to layoutBinding2.ivOther1 }
                        ?: layoutBinding2.tvOther2.text.takeIf { !isWidthFullParent && it.isNullOrEmpty() }
                            ?.let { layoutBinding2.tvOther2 to layoutBinding2.ivOther2 }
                        ?: if (isWidthFullParent) {
                            layoutBinding2.tvOtherCoupon to layoutBinding2.ivOtherCoupon
                        } else {
                            ViewUtil.setVisible(layout4, true)
                            layoutBinding2.tvOther4 to layoutBinding2.ivOther4
                        }
                ViewUtil.setVisible(pair.first, true)
                pair.first.text = s
                ViewUtil.setVisible(pair.second, true)
                // couponExtIcon goes into the chosen slot's image, with the chapter-pay gift
                // drawable as the placeholder.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(
                    item.couponExtIcon,
                    R.drawable.icon_chapter_pay_gift,
                    pair.second
                )
            }

            // This runs after coupon placement, so visibility checks see any slot the coupon just
            // filled. tvMain1 narrows to the big width when tvMain2 is visible beside it, and
            // otherwise gets the huge width. tvOther1 follows the same rule with tvOtherCoupon.
            if (isWidthFullParent) {
                layoutBinding2.tvMain1.maxWidth = DimenUtils.getDimensionPixelSize(
                    if (layoutBinding2.tvMain2.visibility == View.VISIBLE) {
                        R.dimen.act_recharge_item_line_text_max_width_big
                    } else {
                        R.dimen.act_recharge_item_line_text_max_width_huge
                    }
                ).toInt()

                layoutBinding2.tvOther1.maxWidth = DimenUtils.getDimensionPixelSize(
                    if (layoutBinding2.tvOtherCoupon.visibility == View.VISIBLE) {
                        R.dimen.act_recharge_item_line_text_max_width_big
                    } else {
                        R.dimen.act_recharge_item_line_text_max_width_huge
                    }
                ).toInt()
            } else {
                // Narrow rows always cap both texts at the big width.
                layoutBinding2.tvMain1.maxWidth =
                    DimenUtils.getDimensionPixelSize(R.dimen.act_recharge_item_line_text_max_width_big).toInt()
                layoutBinding2.tvOther1.maxWidth =
                    DimenUtils.getDimensionPixelSize(R.dimen.act_recharge_item_line_text_max_width_big).toInt()
            }
        }

        override fun onBindDataWithViewHolder(
            data: ChargeItem_3707,
            dataViewHolder: ActRechargeItemViewHolder
        ) {
            // Shop style is set before the base binding runs, so that binding already sees it.
            dataViewHolder.setShopStyle(true)

            super.onBindDataWithViewHolder(data, dataViewHolder)
        }

        fun getLayoutBinding(): LayoutShopActRechargeItemBinding {
            return layoutBinding2
        }
    }
}
