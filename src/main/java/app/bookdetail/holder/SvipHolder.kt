/*
 * Shows the SVIP promotion in the book detail market area: a title and an action button filled
 * from a market entry of type 5. bindData hides the section on a null entry and otherwise fills
 * both texts. execute2 applies either reader styling or a fixed gradient palette. Only the button,
 * not the whole section, dispatches the entry's link on click.
 */
package app.bookdetail.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.databinding.BookDetailSvipLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import com.tormelin.setting.ReadSettings

class SvipHolder
    (
    val viewStub10: AsyncViewStub, val viewCallBack: BookDetailCallBack,
) : DetailBookMarketViewHolder(viewStub10, viewCallBack) {

    private var binding: BookDetailSvipLayoutBinding? = null

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        return dto != null && dto.type == 5;
    }

    override fun setupView(view: View) {
        binding = BookDetailSvipLayoutBinding.bind(view)
        // The listener goes on the button only, unlike LimitedTimeHolder, which makes its whole
        // root clickable.
        binding?.vipDoBtn?.setOnClickListener(::onHrefClick)
    }

    override fun bindData(view: View?, dto: DetailBookMarketInfoDto?) {
        val binding = binding ?: return
        // A null entry hides the whole section. A valid one makes it visible again, so a reused
        // view recovers after a null bind.
        dto ?: let {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.vipTitleTv.text = dto.text
        binding.vipDoBtn.text = dto.hrefText
    }

    override fun execute2() {
        binding?.run {
            // Each branch sets the background, title color, image alpha and button style, so
            // switching modes overwrites all of the other branch's styling.
            if (inReader) {
                applyOutlineBackground(root)
                val textColor = ReadSettings.getInstance().textColor
                applyTagStyle(vipDoBtn, AppUtils.dpToPxPlain(11F))
                vipTitleTv.setTextColor(textColor)
                // Dimmed to 0.87 alpha in the reader while the page is not resumed.
                vipImg.alpha = if (resumed) 1F else 0.87F
            } else {
                vipImg.alpha = 1F
                vipTitleTv.setTextColor(Color.parseColor("#333333"))
                val gradientColors = intArrayOf(
                    Color.parseColor("#f9dcb3"),
                    Color.parseColor("#fcecd4"),
                    Color.parseColor("#f8d7aa")
                )
                root.setBackground(
                    DrawableUtils.createGradientDrawableWithRadius(
                        root.context,
                        gradientColors,
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0,
                        0,
                        AppUtils.dpToPxPlain(10F)
                    )
                )
                vipDoBtn.run {
                    val buttonGradientColors =
                        intArrayOf(Color.parseColor("#534b41"), Color.parseColor("#3e3228"))
                    // The button radius is 11dp, the same value passed to applyTagStyle in reader
                    // mode.
                    val drawable = DrawableUtils.createGradientDrawableWithRadius(
                        context,
                        buttonGradientColors,
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0,
                        0,
                        DeviceUtils2.dipToPxWithContext(
                            ApplicationInit.appContext,
                            11F,
                        )
                    )
                    setTextColor(Color.WHITE)
                    setBackground(drawable)
                }
            }
        }
    }

    // 生成点击回调方法，用于神策全量埋点
    @SensorsDataInstrumented
    fun onHrefClick(v: View) {
        // If the flag check fails, only the auto-track call runs. Otherwise the possibly null link
        // is dispatched and a click report with false follows.
        if (!AppUtils.checkDeviceFlag(v.id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        ActionDispatcher.executeForViewWithCallback(v, data?.href, null)
        reportExpose(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
