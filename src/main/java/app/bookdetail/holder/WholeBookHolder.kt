/*
 * Shows a whole-book buyout offer filled from a market entry of type 3. It has a struck-through
 * original price, the buyout price, a description, an action button and an optional discount
 * badge. setupView prepares the badge shape, the strike-through and the click handler once.
 * bindData fills the texts and shows or hides the badge for each entry. execute2 styles the
 * section for either the reader theme or a fixed palette, and in the reader it overlays a
 * night-mask shape on the badge while not resumed.
 */
package app.bookdetail.holder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.databinding.BookDetailWholeBookLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.ReadSettings
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.ColorUtils
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor

class WholeBookHolder(
    val viewStub11: AsyncViewStub,
    val viewCallBack: BookDetailCallBack,
) : DetailBookMarketViewHolder(viewStub11, viewCallBack) {

    private var binding: BookDetailWholeBookLayoutBinding? = null

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        return dto != null && dto.type == 3
    }

    override fun setupView(view: View) {
        binding = BookDetailWholeBookLayoutBinding.bind(view)
        binding?.run {
            // The badge fill runs from top-left to bottom-right. The eight radii are x/y pairs per
            // corner, so 7dp rounds the top-left, top-right and bottom-right corners while the
            // bottom-left stays square.
            corner.background =
                DrawableUtils.createGradientDrawable(
                    corner.context,
                    intArrayOf(Color.parseColor("#ff6565"), Color.parseColor("#ff2727")),
                    GradientDrawable.Orientation.TL_BR
                ).apply {
                    val cornerRadius = AppUtils.dpToPx(7F).toFloat()
                    setCornerRadii(
                        floatArrayOf(
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            0F,
                            0F
                        )
                    )
                }
            action.setOnClickListener(::onWholeBookClick)
            // OR keeps the existing paint flags and only adds strike-through.
            oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun bindData(view: View?, dto: DetailBookMarketInfoDto?) {
        binding?.run {
            // A null entry hides the section and returns from bindData.
            val dto = dto ?: let {
                root.visibility = View.GONE
                return
            }
            root.visibility = View.VISIBLE
            // The old price is the number followed by the coins string; for example, a price of
            // 100 shows as 100 then that string. The buyout price shows as the bare number.
            oldPrice.text = "${dto.price}${ResourceExtractor.getString(R.string.coins)}"
            newPrice.text = "${dto.buyoutPrice}"
            action.text = dto.hrefText
            content.text = dto.text
            // The badge shows only when the discount text is non-empty.
            if (dto.disCount.isNullOrEmpty()) {
                corner.visibility = View.GONE
            } else {
                corner.visibility = View.VISIBLE
                corner.text = dto.disCount
            }
        }
    }

    /**
     * Builds a night-mask shape with the same 7dp radii array as the badge, bottom-left square, so
     * it matches the badge's corners when used as its foreground.
     */
    fun createPriceBackground(): GradientDrawable? {
        val cornerRadius = AppUtils.dpToPx(7F)
        return DrawableUtils.createCornerRadiiDrawable(
            context3,
            ResourceExtractor.getColor(R.color.color_night_mask),
            0,
            0,
            floatArrayOf(
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                0F,
                0F
            )
        )
    }

    override fun execute2() {
        val binding = binding ?: return
        // Each branch sets the section background, the action style, all three text colors and the
        // badge foreground, so toggling modes leaves no stale styling.
        if (inReader) {
            applyOutlineBackground(binding.bg)

            applyTagStyle(binding.action, AppUtils.dpToPxPlain(11F))

            val textColor = ReadSettings.getInstance().textColor
            val resumed = resumed
            binding.content.setTextColor(textColor)
            binding.newPrice.setTextColor(textColor)
            // The old price uses the main text color at reduced alpha: 0.7 here, against 0.5
            // outside the reader.
            binding.oldPrice.setTextColor(ColorUtils.withAlpha(textColor, 0.7f))
            // The badge gets the night-mask overlay only while the page is not resumed; otherwise
            // the overlay is cleared.
            binding.corner.foreground = if (resumed) null else createPriceBackground()
        } else {
            binding.bg.setBackground(
                DrawableUtils.createGradientDrawableWithRadius(
                    binding.bg.context,
                    intArrayOf(Color.parseColor("#fbede2"), Color.parseColor("#f7d6c8")),
                    GradientDrawable.Orientation.TL_BR,
                    0,
                    0,
                    AppUtils.dpToPxPlain(10F)
                )
            )
            binding.action.setBackground(
                DrawableUtils.createGradientDrawableWithRadius(
                    binding.action.context,
                    intArrayOf(Color.parseColor("#ff8a4e"), Color.parseColor("#ff6b1e")),
                    GradientDrawable.Orientation.TL_BR,
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(
                        ApplicationInit.appContext,
                        11F,
                    )
                )
            )
            binding.action.setTextColor(Color.WHITE)
            binding.content.setTextColor(Color.parseColor("#875744"))
            val priceColor = Color.parseColor("#7d482a")
            binding.newPrice.setTextColor(priceColor)
            binding.oldPrice.setTextColor(ColorUtils.withAlpha(priceColor, 0.5f))
            binding.corner.foreground = null
        }
    }

    // 生成点击回调方法，用于神策全量埋点
    @SensorsDataInstrumented
    fun onWholeBookClick(v: View) {
        // If the flag check fails, only the auto-track call runs. If it passes, the link (possibly
        // null) is dispatched and a click report with false is sent.
        if (!AppUtils.checkDeviceFlag(v.id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        ActionDispatcher.executeForViewWithCallback(v, data?.href, null)
        reportExpose(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
