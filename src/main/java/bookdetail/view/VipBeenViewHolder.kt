/*
 * Shows the type-9 market entry in book detail: one text line between two arrow icons, which opens
 * the entry's href when tapped. setupView stores the binding and sets the click handler; bindData
 * and execute2 return early until the binding exists. bindData fills in the text, and execute2
 * styles the view either from the reader's text color or from fixed theme resources.
 */
package bookdetail.view

import android.view.View
import androidx.core.view.ViewCompat
import app.bookdetail.holder.DetailBookMarketViewHolder
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.databinding.LayoutBookDetailVipBeenViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.ReadSettings
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VipBeenViewHolder(asyncViewStub: AsyncViewStub, viewCallBack: BookDetailCallBack) :
    DetailBookMarketViewHolder(
        asyncViewStub,
        viewCallBack
    ) {

    /**
     * Null until setupView; bindData and execute2 return early while it is unset.
     */
    var binding: LayoutBookDetailVipBeenViewBinding? = null

    val callback = viewCallBack

    override fun bindData(
        view: View?,
        dto: DetailBookMarketInfoDto?
    ) {
        // A null DTO leaves the text as it was instead of clearing it.
        val dto = dto ?: return
        val binding = binding ?: return
        binding.content.text = dto.text
    }

    /**
     * Only type 9 counts as valid data here; null or any other type is rejected.
     */
    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        return dto?.type == 9
    }

    override fun setupView(view: View) {
        val binding = LayoutBookDetailVipBeenViewBinding.bind(view)
        this.binding = binding
        // The listener goes through the static onItemClick so the click-tracking annotation
        // applies to it.
        view.setOnClickListener {
            onItemClick(this, it)
        }
    }

    override fun execute2() {
        val bindingLocal = binding?: return

        val rootLayout = bindingLocal.root
        // In reader mode the colors follow the reader settings instead of the theme resources, so
        // the view matches the current reading page.
        if (inReader) {
            applyOutlineBackground(rootLayout)

            val contentColor = ReadSettings.getInstance().getTextColor()
            bindingLocal.content.setTextColor(contentColor)

            // Resource 0 clears the background so the outline background set on the root shows
            // through.
            bindingLocal.bgView.setBackgroundResource(0)

            // Both arrows are tinted with the text color so they match the content text.
            ViewCompat.setBackground(
                bindingLocal.arrowLeft,
                ResourceExtractor.getTintedDrawable(
                    contentColor,
                    R.drawable.book_detail_vip_been_view_content_icon_left
                )
            )

            ViewCompat.setBackground(
                bindingLocal.arrowRight,
                ResourceExtractor.getTintedDrawable(
                    contentColor,
                    R.drawable.book_detail_vip_been_view_content_icon_right
                )
            )
        } else {
            // Each view here gets its resource again because the reader branch may have cleared or
            // tinted it on an earlier call.
            rootLayout.setBackgroundResource(R.drawable.bg_book_detail_vip_been_view)

            bindingLocal.bgView.setBackgroundResource(R.drawable.book_detail_vip_been_view_v_bg)

            bindingLocal.content.setTextColor(
                ResourceExtractor.getColor(R.color.book_detail_vip_been_view_content_text)
            )

            bindingLocal.arrowLeft.setBackgroundResource(R.drawable.book_detail_vip_been_view_content_icon_left)
            bindingLocal.arrowRight.setBackgroundResource(R.drawable.book_detail_vip_been_view_content_icon_right)
        }
    }

    companion object {
        @SensorsDataInstrumented
        @JvmStatic
        fun onItemClick(
            holder: VipBeenViewHolder,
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
            holder: VipBeenViewHolder,
            v: View
        ) {
            // Only delegates, so both entry points run the same dispatch and tracking.
            onItemClick(holder, v)
        }
    }

}
