/*
 * Shows a rotating strip of reader reward entries on the book detail page, inflated through an
 * AsyncViewStub. setupView must run before bindData, which copies the action URL and reward list
 * into RewardViewAdapter and turns auto-scroll on only when there is more than one page. Each page
 * view keeps an AddChapterRewardHolder in a view tag: createPageView stores it and bindPage reads
 * it back. execute2 on this holder and on each page holder applies the reader's day or night
 * colours when the host activity is a BookChapterInfoProvider, and fixed light colours otherwise.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.View
import androidx.viewpager.widget.ViewPager
import analytics.TrackingConstants
import com.tormelin.ActivityUtils
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider
import com.tormelin.databinding.BookDetailAddChapterRewardLayoutBinding
import com.tormelin.databinding.BookDetailRewardLayoutBinding
import com.tormelin.frame.activity.ActivityGuard
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.BookRewardDto
import com.tormelin.netprotocol.data.BookUserRewardDto
import com.tormelin.setting.ReadSettings
import com.tormelin.utilfile.view.setTextAsync
import com.tormelin.zone.adapter.AbsPagerAdapter
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import app.data.AppUtils
import app.device.DeviceUtils2
import html.HtmlUtils
import app.cyrovio.ReaderLayer
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.FormatUtils
import app.util.ResourceExtractor

class BookDetailRewardViewStubHolder(
    async: AsyncViewStub,
    private val viewCallBack: BookDetailCallBack
) : AsyncViewStubHolder<BookRewardDto>(async),
    ViewPager.OnPageChangeListener {

    /**
     * Assigned only in setupView; bindData and execute2 return early while it is still null.
     */
    var binding: BookDetailRewardLayoutBinding? = null
        private set

    private var adapter: RewardViewAdapter? = null

    override fun setupView(itemView: View) {
        val binding = BookDetailRewardLayoutBinding.bind(itemView)
        val adapter = RewardViewAdapter(viewCallBack)
        binding.scroll.adapter = adapter
        binding.scroll.setPageTransformer(false, adapter)
        adapter.isLoop = true
        binding.scroll.setAutoScroll(true)
        // Registering this holder sends page changes to onPageSelected, which asks the callback
        // for a refresh.
        binding.scroll.setOnPageChangeListener(this)
        binding.scroll.setScrollInterval(5000)
        binding.scroll.setScrollVelocity(300)

        this.adapter = adapter
        this.binding = binding
    }

    override fun bindData(itemView: View?, data: BookRewardDto?) {
        if (data == null) {
            return
        }

        val adapter = adapter ?: return
        val binding = binding ?: return

        // notifyDataSetChanged runs before pageCount is read, so the pager works from the new
        // list.
        adapter.actionUrl = data.actionUrl
        adapter.items = data.bookUserRewards
        adapter.notifyDataSetChanged()
        val pageCount = adapter.pageCount

        // A single entry has nothing to rotate, so auto-scroll is on only for two or more pages.
        binding.scroll.setAutoScroll(pageCount > 1)
        // Keeps the current position across rebinds but folds it into the new range. A current
        // item of 5 with 3 pages becomes 2, and a negative index falls back to 0. With no pages
        // the position is left as it is.
        val currentPage = binding.scroll.currentItem.takeIf { it >= 0 } ?: 0
        if (pageCount > 0) {
            binding.scroll.setCurrentItem(currentPage % pageCount, false)
        }
    }

    override fun isDataValid(data: BookRewardDto?): Boolean {
        // True only for a non-null, non-empty reward list, so null data and an empty list both
        // count as invalid.
        return data?.bookUserRewards.isNullOrEmpty().not()
    }

    /**
     * Reports the reward element for tracking each time the stub becomes visible.
     */
    override fun onVisible() {
        viewCallBack.onReportElement(
            hostView,
            TrackingConstants.rewardExtraUpdateActivity.positionId,
            true
        )
    }

    override fun execute2() {
        val binding = binding ?: return
        val root = binding.root
        val readerLayer = ActivityUtils.findActivity(root)

        // Inside a BookChapterInfoProvider activity the card follows the reader's day or night
        // setting. The gradient uses the same colour at both ends, so it draws a flat fill with 10
        // dp corners.
        val drawable = if (readerLayer is BookChapterInfoProvider) {
            val gradientColor = if (ReadSettings.getInstance().isDayMode) "#F5F5F5" else "#1E1E1E"
            DrawableUtils.createGradientDrawableWithRadius(
                root.context,
                intArrayOf(
                    Color.parseColor(gradientColor),
                    Color.parseColor(gradientColor)
                ),
                GradientDrawable.Orientation.TL_BR,
                0,
                0,
                DeviceUtils2.dipToPx(10f)
            )
        } else {
            // Outside the reader the card keeps the light fill and the same 10 dp corner radius in
            // either theme.
            val backColor = "#F5F5F5"
            DrawableUtils.createDrawable(
                root.context,
                Color.parseColor(backColor),
                0,
                0,
                AppUtils.dpToPxPlain(10f)
            )
        }
        root.background = drawable

        // The background is set first, and then RecyclerViewHelper refreshes the pager's page
        // holders for the current state.
        RecyclerViewHelper.refreshViewPagerHolders(binding.scroll)
    }

    override fun onPageScrollStateChanged(arg0: Int) {

    }

    override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

    }

    /**
     * Every page change, whether manual or automatic, asks the callback for a page refresh.
     */
    override fun onPageSelected(arg0: Int) {
        viewCallBack.onPageRefresh()
    }

    /**
     * Pager adapter that is also its own page transformer. actionUrl is shared by all pages, so a
     * click on any page opens the same target.
     */
    class RewardViewAdapter(val viewCallBack: BookDetailCallBack) :
        AbsPagerAdapter<Any>(), ViewPager.PageTransformer {
        var actionUrl: String? = ""

        /**
         * The holder comes back from the R.id.style_view_holder tag set in createPageView; a view
         * without that holder is left unbound.
         */
        override fun bindPage(pageView: View?, items: List<Any>?, page: Int) {
            if (pageView == null || items == null) return
            val holder = pageView.getTag(R.id.style_view_holder)

            if (holder is AddChapterRewardHolder) {
                holder.bind(items[0] as BookUserRewardDto)

                holder.binding.root.setOnClickListener(clickListener)
            }
        }

        private fun onRewardClick(it: View) {
            // Clicks are dropped when AppUtils.checkDeviceFlag rejects this view id with 800.
            // Otherwise the shared actionUrl is dispatched and the click is reported under the
            // same position id that onVisible uses.
            if (AppUtils.checkDeviceFlag(it.id, 800).not())
                return

            ActionDispatcher.executeForViewWithCallback(it, actionUrl, null)

            viewCallBack.onReportElement(it, TrackingConstants.rewardExtraUpdateActivity.positionId, true)
        }

        /**
         * Kept as one lambda, so every page reuses the same listener instance.
         */
        val clickListener = { it: View ->
            onRewardClick(it)
        }

        override fun createPageView(context: Context?): View {
            val rootView = View.inflate(context, R.layout.book_detail_add_chapter_reward_layout, null)
            val holder = AddChapterRewardHolder(rootView)
            rootView.setTag(R.id.style_view_holder, holder)
            return rootView
        }

        // Slides pages vertically instead of horizontally.
        override fun transformPage(page: View, position: Float) {
            // ViewPager lays pages side by side, so a translationX of -position × width cancels
            // that offset while translationY moves pages by whole heights. At position 1 a page
            // sits one height below, with no sideways shift.
            page.translationY = page.height * position;
            page.translationX = -position * page.width;
        }
    }

    /**
     * Holds the views of one reward page. It implements ReaderLayer so that execute2 can restyle
     * it, and the init block applies the theme once when the page is created.
     */
    class AddChapterRewardHolder(rootView: View) : ReaderLayer {

        val binding = BookDetailAddChapterRewardLayoutBinding.bind(rootView)

        init {
            binding.headerView.setBorderWidth(AppUtils.dpToPxPlain(1f))
            // Runs after the binding and border width are set, because execute2 reads the binding.
            execute2()
        }

        fun bind(data: BookUserRewardDto) {
            binding.headerView.setHeadUrl(data.headImg)

            binding.addChapterTitleText.text = data.nick
            val money = data.money
            // A zero or negative amount shows the welcome speech. A positive amount, say 3, is
            // wrapped in red HTML, placed into the bonusChap_count_info2 string and parsed with
            // Html.fromHtml through setTextAsync.
            if (money <= 0) {
                binding.tipNowText.text = data.welcomeSpeech
            } else {
                val bonusChapText = HtmlUtils.wrapColor(money.toString(), "#FF5959")
                val tipText = FormatUtils.format(
                    ResourceExtractor.getString(R.string.bonusChap_count_info2),
                    bonusChapText
                )
                binding.tipNowText.setTextAsync { Html.fromHtml(tipText) }
            }
        }

        override fun execute2() {
            val context = binding.root.context
            val readerLayer = ActivityUtils.findActivity(binding.root)

            // In the reader, the title and arrow take the reader's foreground colour and the tip
            // grey depends on the mode. At night a 17 dp night-mask foreground dims the avatar.
            if (readerLayer is BookChapterInfoProvider) {
                val isDayMode = ReadSettings.getInstance().isDayMode
                val themeForeground = ReadSettings.getInstance().getForegroundColor()
                binding.addChapterTitleText.setTextColor(themeForeground)
                binding.headerView.setBorderColor(Color.parseColor("#E0E0E0"))
                binding.headerView.setHeaderForeGround(
                    if (isDayMode)
                        null
                    else
                        DrawableUtils.createDrawable(
                            context,
                            ResourceExtractor.getColor(R.color.color_night_mask),
                            0,
                            0,
                            AppUtils.dpToPxPlain(17f)
                        )
                )

                binding.tipNowText.setTextColor(Color.parseColor(if (isDayMode) "#999999" else "#AAAAAA"))
                val tintedDrawable =
                    ResourceExtractor.getTintedDrawable(themeForeground, R.drawable.book_detail_add_chapter_reward_arrow)
                binding.arrowImage.setImageDrawable(tintedDrawable)
            } else {
                // Outside the reader fixed colours are used, and any night mask left from the
                // reader theme is cleared.
                binding.addChapterTitleText.setTextColor(Color.parseColor("#333333"))
                binding.tipNowText.setTextColor(Color.parseColor("#999999"))
                binding.headerView.setBorderColor(Color.WHITE)
                binding.arrowImage.setImageResource(R.drawable.book_detail_add_chapter_reward_arrow)
                binding.headerView.setHeaderForeGround(null)
            }

        }
    }
}
