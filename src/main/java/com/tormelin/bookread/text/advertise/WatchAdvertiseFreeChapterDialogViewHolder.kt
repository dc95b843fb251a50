/*
 * Shows a popup that lets the reader earn a free chapter by watching an ad or by opening a
 * third-party browse task, with a button that stays locked while a cooldown runs. The button
 * background layers a grey base under a gradient wrapped in a ClipDrawable. AdManager progress
 * callbacks move the clip level, and a tap is refused with a toast unless the level is full at
 * 10000. In ad style a tap opens BrowsePageTaskFragment with a WatchAdTaskAdapter that can reopen
 * or close this popup. Otherwise the action link is dispatched, and a reward refreshes the reading
 * content and the dialog. Data must be bound before setupView, which dereferences it.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics.EventTracker
import analytics.TrackingConstants
import com.tormelin.ActivityUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.advertise.AdvertiseActionHandler
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.bookread.text.BookActions
import com.tormelin.bookread.text.browse.BrowsePageTaskFragment
import com.tormelin.bookread.text.browse.HalfBrowserTaskAdapter
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.StyleApplier
import com.tormelin.common.ToastUtil
import com.tormelin.databinding.WatchAdMultiDialogLayoutBinding
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.welfare.dialog.ProgressAnimator
import com.tormelin.widgets.AutoScrollHelper
import com.tormelin.zone.ndaction.NdActionHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.device.DeviceUtils2
import display.DisplayUtils
import app.recycle.DrawableUtils
import java.lang.ref.WeakReference
import span.DrawableSpan
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import app.util.SpanUtils
import app.viewholder.CloseableItemHolder
import ui.ViewUtils

class WatchAdvertiseFreeChapterDialogViewHolder(activity: FragmentActivity) : CloseableItemHolder<WatchAdPopupData>(activity, R.layout.watch_ad_multi_dialog_layout), AdManager.AdProgressListener {

    private var binding: WatchAdMultiDialogLayoutBinding? = null

    private var chapterInfo: BookChapterInfo? = null

    val hostActivity = activity
    /**
     * Sent as the element_type property by trackFallback.
     */
    private val elementType: Int = 8
    /**
     * Level 10000 means fully revealed, which onWatchClick treats as ready; any lower level means
     * the button is still cooling down.
     */
    private var clipDrawable: ClipDrawable? = null //按钮冷却进度遮罩
    /**
     * Drives the pulse on the button: startProgress starts it and resetProgress clears it.
     */
    private val animator = ProgressAnimator()

    /**
     * Adapter for the browse task page opened in ad style. It keeps the holder weakly so the page
     * does not keep the popup alive. If the holder is gone, both callbacks do nothing beyond the
     * base handling.
     */
    class WatchAdTaskAdapter(
        activity: FragmentActivity,
        private var holderRef: WeakReference<WatchAdvertiseFreeChapterDialogViewHolder>,
        private var popupData: WatchAdPopupData
    ) : HalfBrowserTaskAdapter(activity) {

        // Going back from the browse page shows the watch dialog again for the same popup data and
        // chapter, with the true flag passed through to WatchAdDialogManager.
        override fun onBack(activity: FragmentActivity?) {
            val holder = holderRef.get() ?: return
            WatchAdDialogManager.showWatchDialog(activity, popupData, true, holder.chapterInfo, null)
        }

        // The base class handles the response first; the holder then decides whether to close
        // itself.
        override fun handleLoadResponse(response: ProtocolData.Response_1037?) {
            super.handleLoadResponse(response)
            val holder = holderRef.get() ?: return
            holder.handleResponse(response)
        }
    }

    override fun setupView(view: View) {
        binding = WatchAdMultiDialogLayoutBinding.bind(view)
        val night = resumed

        StyleApplier.applyNightStyle(view, night)
        binding?.run {
            btnOk.alpha = if (night) 1.0f else 0.88f

            // setupView requires data to be bound already; a null here throws.
            val popupData = data!!
            val drawable = ResourceExtractor.getDrawable(popupData.iconRes)
            // Ad style gets a 15x15 dp icon and the other style an 18x13 dp one.
            val dirRes = if (popupData.isAdStyle) 15f else 18f
            val height = if (popupData.isAdStyle) 15f else 13f

            drawable.setBounds(0, 0, DisplayUtils.dpToPxPlain(dirRes), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, height))
            // The placeholder <left_img> is exactly 10 characters, so the span over 0 to 10
            // replaces it with the icon, followed by two spaces and the button text. A null button
            // text leaves just the icon.
            val text = "<left_img>  " + (popupData.buttonText ?: "")
            val spannableString = SpannableString(text)
            val imgSpan = DrawableSpan(drawable)
            imgSpan.offset = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0.5f)
            spannableString.setSpan(imgSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            btnOk.text = spannableString

            val btnUnEnableColor = Color.parseColor(if (night) "#d8d8d8" else "#787878")

            val radius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33f)
            val unEnableDrawable = DrawableUtils.createDrawable(resolveActivity(), btnUnEnableColor, 0, 0, radius)
            val enableDrawable = if (night) {
                DrawableUtils.createGradientDrawable(resolveActivity(), intArrayOf(Color.parseColor("#f967aa"), Color.parseColor("#f94798")), GradientDrawable.Orientation.LEFT_RIGHT)
            } else {
                DrawableUtils.createGradientDrawable(resolveActivity(), intArrayOf(Color.parseColor("#c75186"), Color.parseColor("#c7397a")), GradientDrawable.Orientation.LEFT_RIGHT)
            }
            enableDrawable.setCornerRadius(radius.toFloat())

            // The gradient is revealed from the left in proportion to the clip level, over the
            // grey disabled base. Level 10000 shows it fully; level 5000 shows the gradient on the
            // left half and grey on the right half.
            clipDrawable = ClipDrawable(enableDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            clipDrawable?.level = 10000
            // The grey base comes first so it is drawn underneath the clipped gradient.
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(unEnableDrawable, clipDrawable!!))
            val textSize = if (popupData.isAdStyle) {
                ResourceExtractor.getScaledDimension(R.dimen.text_size_15)
            } else {
                ResourceExtractor.getScaledDimension(R.dimen.text_size_18)
            }
            btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            btnOk.setBackground(layerDrawable)
            // Only the weak reference goes into callbacks that can outlive the popup, such as the
            // browse adapter and the ad reward handler.
            val holderRef = WeakReference(this@WatchAdvertiseFreeChapterDialogViewHolder)
            btnOk.setOnClickListener { v -> onWatchClick(this@WatchAdvertiseFreeChapterDialogViewHolder, holderRef, view, v) }

            val closeColor = Color.parseColor(if (night) "#d8d8d8" else "#787878")
            val closeDrawable = DrawableUtils.tintDrawableRes(resolveActivity(), closeColor, R.drawable.welfare_bottom_float_close)
            close.setImageDrawable(closeDrawable)
            close.setOnClickListener { v: View -> onCloseClick(this@WatchAdvertiseFreeChapterDialogViewHolder, v) }
            // Registered here and removed in onDestroy, so progress updates reach the holder only
            // between those two calls.
            AdManager.addListener(this@WatchAdvertiseFreeChapterDialogViewHolder)

            // When the popup scrolls into view with the button fully ready, the pulse starts.
            // Leaving view clears it, so no pulse runs off screen.
            AutoScrollHelper(hostView, object : AutoScrollHelper.ExposeListener {
                override fun onExpose(visible: Boolean) {
                    if (visible) {
                        if (clipDrawable?.level == 10000) {
                            startProgress()
                        }
                    } else {
                        resetProgress()
                    }
                }
            })
        }
    }

    override fun bindData2(view: View?, data: WatchAdPopupData?) {
        // Skipped until setupView has created the binding, or when the activity is already
        // destroyed.
        if (view == null || data == null || binding == null) {
            return
        }
        val activity = resolveActivity()
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return
        }
        val night = resumed

        val titleText = data.titleText
        binding?.run {
            // The title uses a fixed highlight color; only the subtitle's color below changes with
            // night mode.
            titleTv.text = SpanUtils.createColoredIntegerSpan(activity, titleText, Color.parseColor("#fd39a3"))

            val subtitle = data.contentText
            val colorTxt = if (night) "#f94b9b" else "#fd39a3"
            val integerSpan = SpanUtils.createColoredIntegerSpan(activity, subtitle, Color.parseColor(colorTxt))
            subTitleTv.text = integerSpan
        }

    }

    fun getChapterInfo(): BookChapterInfo? {
        return chapterInfo
    }

    fun setChapterInfo(chapterInfo: BookChapterInfo?) {
        this.chapterInfo = chapterInfo
    }

    override fun onDestroy() {
        AdManager.removeListener(this@WatchAdvertiseFreeChapterDialogViewHolder)
    }

    /**
     * Maps cooldown progress to the clip level as maxProgress minus currentProgress. For example,
     * maxProgress 10000 and currentProgress 2500 give level 7500, so the gradient covers three
     * quarters and taps are refused until a callback with currentProgress 0 restores 10000. While
     * hidden is false, the pulse is only cleared, and the level moves only on a progress of 0.
     */
    override fun onProgress(currentProgress: Long, maxProgress: Long) {
        if (!hidden) {
            if (currentProgress == 0L){
                setClipLevel(10000)
            }
            resetProgress()
            return
        }
        if (currentProgress == 0L) {
            startProgress()
            setClipLevel(10000)
        } else {
            resetProgress()
            setClipLevel(((maxProgress - currentProgress).toInt()))
        }
    }

    override fun onVisible() {
        trackClick(true)
    }

    /**
     * Called from WatchAdTaskAdapter after a browse page load. A null response, or one without an
     * unlock popup, closes this popup; any other response leaves it open.
     */
    fun handleResponse(value: ProtocolData.Response_1037?) {
        val unlockPop = value?.unlockPop
        if (unlockPop == null) {
            close()
        }
    }

    /**
     * Matches bookId ignoring case and chapterId exactly. Returns false when this holder has no
     * chapter, either of its ids is empty, or c is null.
     */
    fun isSameChapter(c: BookChapterInfo?): Boolean {
        val chapterInfo = this.chapterInfo
        if (chapterInfo == null) {
            return false
        }
        if (TextUtils.isEmpty(chapterInfo.bookId) || TextUtils.isEmpty(chapterInfo.chapterId) || c == null) {
            return false
        }
        return chapterInfo.bookId.equals(c.bookId, true) && chapterInfo.chapterId == c.chapterId
    }

    /**
     * exposure is true from onVisible and false from a tap. Ad-style popups report the third-party
     * browse entry with their sensors data; the others report the non-operation popup position
     * with element_type 8. data must be non-null here.
     */
    fun trackClick(exposure: Boolean) {
        if (data!!.isAdStyle) {
            trackElement(exposure)
        } else {
            trackFallback(exposure)
        }
    }

    // 入口类型
    private fun trackElement(value: Boolean) {
        // Nothing is reported unless view, context and data are all present.
        val view = view ?: return
        val context = context3 ?: return
        val it = data ?: return
        EventTracker.trackOperationPosition(
            hostActivity,
            chapterInfo,
            null,
            it.sensorsData,
            TrackingConstants.browseThirdPartyPageEntry.positionId,
            null,
            value
        )
    }

    fun trackFallback(value: Boolean) {
        EventTracker.trackOperationPosition(
            context3,
            null,
            null,
            null,
            TrackingConstants.nonOperationPopup.positionId,
            null,
            value,
            Pair("element_type", elementType)
        )
    }

    fun setClipLevel(level: Int) {
        clipDrawable?.level = level
    }

    private fun resetProgress() {
        binding?.run {
            animator.clearView(btnOk)
        }
    }

    fun startProgress() {
        // The pulse starts only while hidden is true, matching the gate in onProgress.
        if (!hidden) return
        binding?.run {
            animator.startPulse(btnOk)
        }
    }

    private fun resolveActivity(): Activity? {
        return ActivityUtils.getActivity(context3)
    }

    companion object {

        @JvmStatic
        @SensorsDataInstrumented
        private fun onWatchClick(holder: WatchAdvertiseFreeChapterDialogViewHolder, holderRef: WeakReference<WatchAdvertiseFreeChapterDialogViewHolder>, view: View, v: View) {
            // Every return calls trackViewOnClick exactly once. The non-null assertion on
            // clipDrawable means a tap before setupView throws.
            val it = holder.data
            // A level below 10000 means the cooldown has not finished. The user gets a toast, and
            // trackClick is not called.
            if (holder.clipDrawable!!.level < 10000) {
                ToastUtil.show(R.string.watch_freezing_toast)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            holder.trackClick(false)
            val activity = ViewUtils.getActivity(v)

            if (it!!.isAdStyle) {
                // The browse page needs a FragmentActivity; any other host drops the tap.
                val fragmentActivity = activity as? FragmentActivity
                if (fragmentActivity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val adapter = WatchAdTaskAdapter(fragmentActivity, holderRef, it)
                BrowsePageTaskFragment.show(fragmentActivity, it, adapter)
            } else {
                ActionDispatcher.executeWithCallback(activity, it.actionLink, object : AdvertiseActionHandler() {
                    override fun handleMessage(msg: Message) {
                        // Message WHAT_AD_REWARD triggers a refresh of the reading content.
                        if (msg.what == NdActionHandler.WHAT_AD_REWARD) {
                            BookActions.refresh(true, 1, null)
                        }
                    }

                    // Reads the popup data through the weak reference, so nothing happens once the
                    // holder is collected or has no AdMob ad. The new AdmobAdDto20018 gets
                    // currentWatchNum one higher, for example 2 becomes 3. refreshDialog receives
                    // it with the chapter of the holder that was tapped.
                    override fun onAdReward(advertiseInfo: AdvertiseInfo) {
                        super.onAdReward(advertiseInfo)
                        val refHolder = holderRef.get() ?: return
                        val vo = refHolder.data ?: return
                        val admobAd = vo.admobAd ?: return

                        val temp = AdmobAdDto20018(admobAd)

                        temp.currentWatchNum = temp.currentWatchNum + 1

                        WatchAdDialogManager.refreshDialog(ViewUtils.getActivity(view), temp, false, holder.chapterInfo)

                    }
                })
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onCloseClick(holder: WatchAdvertiseFreeChapterDialogViewHolder, v: View) {
            holder.closeListener.onClose()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }

}
