/*
 * Shows a market entry whose DTO type is 4 as a title plus a tappable action button, built on the
 * lazily inflated DetailBookMarketViewHolder base. setupView binds the layout and has to run
 * before bindData and execute2, because both do nothing while binding is null. bindData fills the
 * two texts, or hides the root when the DTO is null. execute2 restyles the card for reader or
 * normal mode. Button clicks go through the companion onBindClick, which dispatches the stored
 * href and reports the click.
 */
package app.bookdetail.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.databinding.BookDetailBundleLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.ReadSettings
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.util.ActionDispatcher

/**
 * 活动
 */
class BundleMarketHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailCallBack) :
    DetailBookMarketViewHolder(viewStub, viewCallBack) {

    /**
     * Null until setupView binds the inflated view, and every other method checks it before use.
     */
    private var binding: BookDetailBundleLayoutBinding? = null

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        // Accepts only type 4; a null DTO gives false, since null == 4 is false.
        return dto?.type == 4
    }

    override fun bindData(view: View?, dto: DetailBookMarketInfoDto?) {
        binding?.let {
            if (dto == null) {
                it.root.visibility = View.GONE
                return
            } else {
                it.root.visibility = View.VISIBLE
            }

            // hrefText labels the action button and text fills the title.
            it.bundleDo.text = dto.hrefText
            it.bundleTitleTv.text = dto.text
        }
    }

    override fun execute2() {
        val binding = this.binding ?: return
        val rootView = binding.root

        // Reader mode takes its colors from ReadSettings and the base-class outline and tag
        // helpers, while normal mode applies fixed gradients and colors.
        if (inReader) {
            var tagColor = ReadSettings.getInstance().getTextColor()
            applyOutlineBackground(rootView)
            applyTagStyle(binding.bundleDo, AppUtils.dpToPxPlain(11f))

            binding.bundleTitleTv.setTextColor(tagColor)
            // Dimmed to 0.87 alpha while the holder is not resumed, and fully opaque otherwise.
            binding.bundleImg.alpha = if (inReader && !resumed) 0.87f else 1f
        } else {
            binding.bundleImg.alpha = 1f

            binding.bundleTitleTv.setTextColor(Color.parseColor("#7d482a"))

            val colors = intArrayOf(Color.parseColor("#ffebdb"), Color.parseColor("#ffe5d9"))
            // Left-to-right two-color gradient with a 10dp corner radius converted to pixels.
            rootView.background = DrawableUtils.createGradientDrawableWithRadius(
                rootView.context,
                colors,
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                AppUtils.dpToPxPlain(10f)
            )

            val colors1 = intArrayOf(Color.parseColor("#ff8a4e"), Color.parseColor("#ff6b1e"))

            binding.bundleDo.apply {
                setTextColor(Color.WHITE)
                // The button radius of 11dp is converted with the application context rather than
                // the view context.
                background = DrawableUtils.createGradientDrawableWithRadius(
                    binding.bundleDo.context,
                    colors1,
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11f)
                )
            }
        }
    }

    override fun setupView(view: View) {
        binding = BookDetailBundleLayoutBinding.bind(view)
        binding?.let {
            it.bundleDo.setOnClickListener { view -> onBindClick(this, view) }
        }
    }


    companion object {
        @JvmStatic
        fun onBindClick(holder: BundleMarketHolder, view: View) {
            // Returns without acting unless AppUtils.checkDeviceFlag accepts the view id together
            // with 800.
            if (!AppUtils.checkDeviceFlag(view.id, 800)) return
            ActionDispatcher.executeForViewWithCallback(view, holder.data?.href, null)
            // When data is null, a null href is still passed to the dispatcher before the click is
            // reported.
            holder.reportExpose(false)
        }
    }
}
