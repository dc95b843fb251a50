package holder

import android.app.Activity
import android.view.View
import analytics.TrackingConstants
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.databinding.LayoutBookDetailNavigationBarBinding

/**
 * The book detail page's top bar: back closes the page; the bar's background and the book title
 * fade in as the header scrolls away.
 */
class NavigationBarHelper(
    private val activity: Activity,
    private val binding: LayoutBookDetailNavigationBarBinding,
    private val callBack: BookDetailCallBack
) {
    private var alpha = -1f

    init {
        binding.back.setOnClickListener { activity.finish() }
        updateAlpha(0f, true)
    }

    /** ratio 0 leaves the bar clear over the cover, 1 shows it fully; an unchanged ratio is skipped unless forced. */
    fun updateAlpha(ratio: Float, force: Boolean) {
        if (!force && ratio == alpha) {
            return
        }
        alpha = ratio
        binding.root.background?.mutate()?.alpha = (ratio * 255).toInt()
        binding.title.alpha = ratio
    }

    fun bindData(data: BookDetailData) {
        binding.title.text = data.detailInfo?.bookDetail?.title ?: data.bookDefault?.title
    }

    /** Reports the bar's share button as shown. */
    fun expose() {
        if (binding.share.visibility == View.VISIBLE) {
            callBack.onReportElement(binding.share, TrackingConstants.shareButton.positionId, true)
        }
    }
}
