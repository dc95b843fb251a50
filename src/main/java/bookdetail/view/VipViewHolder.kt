/*
 * Shows the type-8 VIP market entry in book detail: two text lines and a button whose label shows
 * a price for one day. setupView stores the binding and sets the click handler, and bindData and
 * execute2 return early until it exists. bindData works out the per-day price and asks
 * LocalPriceHelper for a local price text; if there is none, it formats the per-day number into a
 * fallback string. execute2 switches the styling between reader mode and the normal theme.
 */
package bookdetail.view

import android.view.View
import app.bookdetail.holder.DetailBookMarketViewHolder
import app.util.ActionDispatcher
import app.util.FormatUtils
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.databinding.LayoutBookDetailVipViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.ReadSettings
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VipViewHolder(asyncViewStub: AsyncViewStub, viewCallBack: BookDetailCallBack) :
    DetailBookMarketViewHolder(
        asyncViewStub,
        viewCallBack
    ) {

    var binding: LayoutBookDetailVipViewBinding? = null

    val callback = viewCallBack

    override fun bindData(
        view: View?,
        dto: DetailBookMarketInfoDto?
    ) {
        val dto = dto ?: return
        val binding = binding?: return
        binding.content.text = dto.text
        binding.otherContent.text = dto.subText
        val days = dto.days
        // Per-day price is the title price divided by days, for example 30f over 30 days gives
        // 1.0; zero days gives 0f so the division never runs with a zero divisor.
        val tryPriceYuan = if(days == 0) 0f else dto.priceTitleFloat/days
        // The per-day price and the actual price go to the helper; its result, if not null or
        // empty, sets the label template used below.
        val buttonValue = LocalPriceHelper.getPriceText(
            "",
            dto.itemId,
            0,
            tryPriceYuan,
            dto.actualPriceYuan
        ).let { priceText ->
            if (priceText.isNullOrEmpty()) {
                // Fallback when no local price text comes back: the per-day number, formatted to 2
                // decimals, is put into the older button string.
                FormatUtils.formatWithLocale(
                    null,
                    ResourceExtractor.getString(R.string.bookdetail_vip_button),
                    FormatUtils.formatDecimal(tryPriceYuan, 2)
                )
            } else {
                // A local price text is used as it stands in the newer button string.
                FormatUtils.format(ResourceExtractor.getString(R.string.bookdetail_vip_button_new), priceText)
            }
        }

        binding.goVip.text = buttonValue
    }

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        // Only type 8 counts as valid data here; null or any other type is rejected.
        return dto?.type == 8
    }

    override fun setupView(view: View) {
        val binding = LayoutBookDetailVipViewBinding.bind(view)
        this.binding = binding
        view.setOnClickListener {
            onItemClick(this, it)
        }
    }

    override fun execute2() {
        val binding = binding ?: return
        val rootLayout = binding.root
        if (inReader) {
            applyOutlineBackground(rootLayout)

            val contentColor = ReadSettings.getInstance().getTextColor()
            // Clears the highlight background in reader mode so only the outline background set on
            // the root shows.
            binding.highLight.setBackgroundResource(0)
            binding.content.setTextColor(contentColor)
            binding.otherContent.setTextColor(contentColor)
            // The button gets the shared tag style with a corner radius read from the dimension
            // resource and cut to an int.
            applyTagStyle(
                binding.goVip,
                ResourceExtractor.getDimension2(R.dimen.book_detail_vip_view_button_radius).toInt()
            )
            // In reader mode the icon is dimmed to 0.87 while not resumed and is fully opaque when
            // resumed.
            binding.vipIcon.alpha = if (!resumed) 0.87f else 1f
        } else {
            // Resets alpha to 1 because an earlier reader-mode pass may have left the icon dimmed.
            binding.vipIcon.alpha = 1f
            binding.content.setTextColor(
                ResourceExtractor.getColor(R.color.book_detail_vip_view_content_text)
            )
            binding.otherContent.setTextColor(
                ResourceExtractor.getColor(R.color.book_detail_vip_view_content_text_other)
            )

            binding.highLight.setBackgroundResource(R.drawable.book_detail_vip_view_v_bg)
            binding.goVip.setBackgroundResource(R.drawable.bg_book_detail_vip_view_button)
            binding.goVip.setTextColor(ResourceExtractor.getColor(R.color.book_detail_vip_view_button_text))
            rootLayout.setBackgroundResource(R.drawable.bg_book_detail_vip_view)
        }
    }

    companion object {
        @SensorsDataInstrumented
        @JvmStatic
        fun onItemClick(
            holder: VipViewHolder,
            v: View
        ) {
            // Dispatches the entry's href, then reports an exposure with false, then records the
            // click for analytics, in that order.
            ActionDispatcher.executeForViewWithCallback(v, holder.data.href, null)
            holder.reportExpose(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @JvmStatic
        fun onItemClickStatic(
            holder: VipViewHolder,
            v: View
        ) {
            // Only delegates, so both entry points run the same dispatch and tracking.
            onItemClick(holder, v)
        }
    }

}
