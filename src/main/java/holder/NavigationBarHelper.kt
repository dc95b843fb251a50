package holder

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import analytics.TrackingConstants
import app.util.ActionDispatcher
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.databinding.LayoutBookDetailNavigationBarBinding

/**
 * The book detail page's top bar: back closes the page, share and gift open the detail's links;
 * the bar's background and the book title fade in as the header scrolls away.
 */
class NavigationBarHelper(
    private val activity: Activity,
    private val binding: LayoutBookDetailNavigationBarBinding,
    private val callBack: BookDetailCallBack
) {
    private var alpha = -1f
    private var data: BookDetailData? = null

    init {
        binding.back.setOnClickListener { activity.finish() }
        binding.share.setOnClickListener { openLink(data?.detailInfo?.navigation?.bookShareLink) }
        binding.sendGift.setOnClickListener { openLink(data?.detailInfo?.navigation?.rewardLink) }
        // No link of the detail response starts listening, so the button stays hidden.
        binding.listen.visibility = View.GONE
        updateAlpha(0f, true)
    }

    private fun openLink(link: String?) {
        if (!TextUtils.isEmpty(link)) {
            ActionDispatcher.execute(activity, link)
        }
    }

    /** ratio 0 leaves the bar clear over the cover, 1 shows it fully; an unchanged ratio is skipped unless forced. */
    fun updateAlpha(ratio: Float, force: Boolean) {
        if (!force && ratio == alpha) {
            return
        }
        alpha = ratio
        binding.root.setBackgroundColor(Color.argb((ratio * 255).toInt().coerceIn(0, 255), 255, 255, 255))
        binding.title.alpha = ratio
    }

    fun bindData(data: BookDetailData) {
        this.data = data
        binding.title.text = data.detailInfo?.bookDetail?.title ?: data.bookDefault?.title
        val navigation = data.detailInfo?.navigation
        binding.share.visibility = if (TextUtils.isEmpty(navigation?.bookShareLink)) View.GONE else View.VISIBLE
        binding.sendGift.visibility = if (TextUtils.isEmpty(navigation?.rewardLink)) View.GONE else View.VISIBLE
    }

    /** Reports the bar's share button as shown. */
    fun expose() {
        if (binding.share.visibility == View.VISIBLE) {
            callBack.onReportElement(binding.share, TrackingConstants.shareButton.positionId, true)
        }
    }
}
