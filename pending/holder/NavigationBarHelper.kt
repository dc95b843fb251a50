package holder

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import app.util.ActionDispatcher
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.databinding.LayoutBookDetailNavigationBarBinding

/**
 * Top bar of the book detail screen: back, title, share and gift buttons. The bar fades in
 * (updateAlpha) as the header scrolls under it.
 */
class NavigationBarHelper(
    val activity: Activity,
    val binding: LayoutBookDetailNavigationBarBinding,
    val callBack: BookDetailCallBack
) {

    private var data: BookDetailData? = null

    init {
        binding.back.setOnClickListener { activity.finish() }
        binding.share.setOnClickListener { openLink(it, data?.detailInfo?.navigation?.bookShareLink) }
        binding.sendGift.setOnClickListener { openLink(it, data?.detailInfo?.navigation?.rewardLink) }
        // No link of the detail response starts listening, so the button stays hidden.
        binding.listen.visibility = View.GONE
    }

    private fun openLink(view: View, link: String?) {
        if (TextUtils.isEmpty(link)) return
        ActionDispatcher.execute(activity, link)
    }

    fun bindData(data: BookDetailData) {
        this.data = data
        binding.title.text = data.detailInfo?.bookDetail?.title ?: ""
        val navigation = data.detailInfo?.navigation
        binding.share.visibility = if (TextUtils.isEmpty(navigation?.bookShareLink)) View.GONE else View.VISIBLE
        binding.sendGift.visibility = if (TextUtils.isEmpty(navigation?.rewardLink)) View.GONE else View.VISIBLE
    }

    /** ratio 0 shows a transparent bar without title, 1 a white bar with the title. */
    fun updateAlpha(ratio: Float, showTitle: Boolean) {
        val alpha = (ratio * 255).toInt().coerceIn(0, 255)
        binding.root.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
        binding.title.alpha = if (showTitle) ratio else 0f
    }

    /** The bar itself has no tracked element; its buttons report when clicked. */
    fun expose() {
    }
}
