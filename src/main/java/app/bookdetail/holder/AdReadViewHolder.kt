package app.bookdetail.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import app.data.AppUtils
import app.recycle.DrawableUtils
import app.reader.widget.AdFreeHeaderViewHolder
import app.util.ActionDispatcher
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.common.ToastUtil
import com.tormelin.databinding.BookDetailAdReadViewLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.data.AdFreeListHeaderVo
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.ReadSettings
import java.lang.ref.WeakReference

/**
 * Market offer of type 7 (read free by watching ads): tip text, a countdown to the offer's local
 * end time and the watch-ad header; a tap opens the offer's href.
 */
class AdReadViewHolder(
    viewStub: AsyncViewStub,
    val viewCallBack: BookDetailCallBack,
) : DetailBookMarketViewHolder(viewStub, viewCallBack) {

    private var binding: BookDetailAdReadViewLayoutBinding? = null
    private var adHeader: AdFreeHeaderViewHolder? = null

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        return dto != null && dto.type == DetailBookMarketInfoDto.TYPE_AD_FREE_READ
    }

    override fun setupView(view: View) {
        val binding = BookDetailAdReadViewLayoutBinding.bind(view)
        this.binding = binding
        adHeader = AdFreeHeaderViewHolder(binding.watchAdStub)
        binding.countDownView.setOnCountdownListener(
            1000,
            LimitedTimeHolder.CountdownListener(WeakReference<BookDetailCallBack?>(viewCallBack))
        )
        binding.askIconText.setOnClickListener {
            val tip = data?.adFreeTip
            if (!TextUtils.isEmpty(tip)) ToastUtil.showText(tip)
        }
        binding.root.setOnClickListener { v ->
            if (AppUtils.checkDeviceFlag(v.id, 800)) {
                ActionDispatcher.executeForViewWithCallback(v, data?.href, null)
                reportExpose(false)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun bindData(view: View?, dto: DetailBookMarketInfoDto?) {
        val binding = binding ?: return
        val dto = dto ?: return
        binding.adTipText.text = dto.text
        val countTime = dto.localEndTime - System.currentTimeMillis()
        if (countTime <= 0) {
            binding.countDownView.visibility = View.GONE
        } else {
            binding.countDownView.visibility = View.VISIBLE
            binding.countDownView.setCountdownMillis(countTime)
        }
        adHeader?.updateData(AdFreeListHeaderVo().apply {
            hasAdFreeNum = true
            adFreeTip = dto.adFreeTip
        })
    }

    override fun onVisible() {
        reportExpose(true)
        binding?.countDownView?.run {
            if (visibility == View.VISIBLE) {
                stop()
                start()
            }
        }
    }

    override fun execute2() {
        val binding = binding ?: return
        val root = binding.root
        if (inReader) {
            applyOutlineBackground(root)
            binding.adTipText.setTextColor(ReadSettings.getInstance().textColor)
            binding.highLightImage.setImageResource(0)
            applyCountdownStyle(binding.countDownView)
        } else {
            binding.highLightImage.setImageResource(R.drawable.book_detail_limit_time_high_light)
            binding.adTipText.setTextColor(Color.parseColor("#503c28"))
            root.background = DrawableUtils.createGradientDrawableWithRadius(
                root.context,
                intArrayOf(Color.parseColor("#f9d7ab"), Color.parseColor("#ffd7a4")),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                AppUtils.dpToPxInt(10F)
            )
        }
    }
}
