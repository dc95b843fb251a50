/*
 * Shows a bottom-sheet popup of recommended books over the bookshelf or book store screens and
 * tracks how the user responds to it. The companion's show() filters the request and hands a
 * factory to DialogFragmentHelper. The fragment only hosts a DialogViewHolder: it gets it through
 * the viewHolder field, registers itself as its listener and destroys it in onDestroy. The holder
 * binds a Response151 into one of two child holders by style, keeps the book chosen there as
 * bookDto, and sends click, exposure and close events built from the response's sensorsData.
 * Pressing refresh requests a protocol 152 response, whose book list replaces the current one
 * through UpdateCallback; reading a book, by button or by expanding the sheet, opens its href and
 * closes the dialog.
 */
package com.tormelin.recommend

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tormelin.ApplicationInit
import com.tormelin.HttpRequestFactory
import com.tormelin.R
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.databinding.RecommendDialogFragmentLayoutBinding
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.BookStoreActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import analytics.EventTracker
import analytics.TrackingConstants
import app.data.AppUtils
import app.device.ActivityRunner
import app.device.DeviceUtils2
import com.tormelin.recommend.BaseViewHolder
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import app.util.core.ErrorLogger
import tracking.ClickTrackUtils
import app.stat.TrackParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Bottom-sheet fragment with no views of its own: its content, peek height and read behaviour all
 * come from viewHolder.
 */
class RecommendDialog : BottomSheetDialogFragment(),BaseViewHolder.Listener {

    companion object {

        /**
         * Set in onStart and cleared in onDestroy; it lives in the companion, so all instances
         * share it.
         */
        @JvmField
        var showing: Boolean = false

        @JvmField
        val DIALOG_TAG = "recommend_book"

        fun show(
            act: AppCompatActivity,
            response: ProtocolData.Response151?,
            bookId: String,
            chapterId: String,
            element: TrackingConstants.PositionItem
        ) {
            // Returns silently when the activity is destroyed, the response is null or has an
            // empty style, or the host is neither BookShelfActivity nor BookStoreActivity; only
            // past all four checks is the dialog built by the factory and shown under DIALOG_TAG.
            if (DeviceUtils2.isActivityDestroyed(act)) return
            if(response==null)return
            if(TextUtils.isEmpty(response.style))return
            if (act !is BookShelfActivity && act !is BookStoreActivity) return

            DialogFragmentHelper.showDialog(
                act,
                RecommendDialogFactory(
                    act,
                    bookId,
                    chapterId,
                    element,
                    response
                ), DIALOG_TAG
            )
        }
    }

    /**
     * Guards onResume so that expose() runs once per fragment instance, not each time the fragment
     * resumes.
     */
    private var exposed: Boolean = false

    override fun dismissAllowingStateLoss() {
        // Swallows any throwable from dismissal, so the dismiss calls in onCreate, onClose and the
        // failure path of onCreateDialog never throw.
        try {
            super.dismissAllowingStateLoss()
        } catch (ignore: Throwable) {
        }
    }

    override fun onClose() {
        // Reached through the holder's listener; onReadBook uses it to close the popup after
        // opening the book.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All content comes from the holder, and a fragment recreated by the system starts with
        // viewHolder null. So a restored or holder-less instance dismisses itself at once.
        if(savedInstanceState!=null||viewHolder==null){
            dismissAllowingStateLoss()
        }
        // Runs even while dismissing, so close requests from the holder reach this fragment.
        viewHolder?.listener=this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the sheet from the holder's hostView. On any failure it logs the error and asks
        // to dismiss, but still returns the dialog, since a Dialog must be returned.
        return BottomSheetDialog(requireActivity(), R.style.bottom_sheet_dialog).apply {
            try {
                this.behavior.addBottomSheetCallback(object :BottomSheetBehavior.BottomSheetCallback(){
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Fully expanding the sheet counts as pressing the read button: onReadBook
                        // tracks the read, opens the book and closes the dialog.
                        if(newState== BottomSheetBehavior.STATE_EXPANDED){
                            viewHolder?.onReadBook()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
                viewHolder?.let {
                    this@apply.setContentView(it.hostView)
                }
                viewHolder?.let {
                    // The peek height sits one pixel below the sheet height set in setupView (1680
                    // gives 1679), so the collapsed position stays distinct from STATE_EXPANDED.
                    this.behavior.peekHeight = it.peekHeight-1
                }
            }catch (ignore:Throwable){
                ErrorLogger.log(ignore)
                // Dismissal is guarded again because this path runs while the dialog is still
                // being created.
                this@RecommendDialog.runCatching {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears the shared flag and lets the holder send its close event before the reference is
        // dropped.
        showing = false
        viewHolder?.onDestroy()
        viewHolder = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!exposed) {
            viewHolder?.expose()
            exposed = true
        }
    }

    override fun onStart() {
        showing = true
        super.onStart()
    }

    /**
     * Passes a protocol 152 response to the holder through a weak reference, so a pending request
     * does not keep the holder reachable; null responses and errors are dropped.
     */
    class UpdateCallback(
        private val reference: WeakReference<DialogViewHolder>
    ) : HttpCallback<ProtocolData.Response152>(0) {
        override fun onPulled(ndData: ProtocolData.Response152?) {
            ndData ?: return
            reference.get()?.updateContent(ndData)
        }

        override fun onError(code: Int, e: Throwable?) {
        }
    }


    /**
     * Implemented inside the holder and handed to both child holders, which call it with the book
     * the popup should act on.
     */
    interface BookCallback {
        fun updateContent(bookInfo: ProtocolData.BookDto)
    }


    /**
     * Holds all views and state of the popup: data is the Response151 being shown, bookDto the
     * book currently chosen, and readClicked records whether the popup closed through a read
     * action.
     */
    class DialogViewHolder(
        val act: FragmentActivity,
        val bookId: String,
        val chapterId: String,
        val element: TrackingConstants.PositionItem
    ) : BaseViewHolder<ProtocolData.Response151>(
        act,
        R.layout.recommend_dialog_fragment_layout
    ) {

        internal var bookDto: ProtocolData.BookDto? = null
        /**
         * Latest coroutine started by contentCallBack; kept so that a newer choice cancels an
         * unfinished older one.
         */
        internal var job: Job? = null

        private val contentCallBack = object : BookCallback {
            // bookDto is stored synchronously, so tracking and onReadBook see the new book before
            // the launched block runs on the main dispatcher.
            override fun updateContent(bookInfo: ProtocolData.BookDto) {
                bookDto = bookInfo
                job?.also {
                    if (it.isActive) {
                        it.cancel()
                    }
                }
                job = act.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = RecommendDialogDialogViewHolderContentCallBackUpdateContentClosure1x1(
                        bookInfo,
                        this@DialogViewHolder
                    )
                )
            }
        }


        /**
         * 新书展示（ H12）
         */
        private var multBookHolder: MultBookHolder? = null

        /**
         * 新书展示（ H11）
         */
        private var singleBookHolder: RecommendBookHolder? = null

        /**
         * Stays null until setupView runs; bindData and onDestroy return early while it is null.
         */
        internal var binding: RecommendDialogFragmentLayoutBinding? = null

        private var readClicked: Boolean = false

        /**
         * Sheet height in pixels, set in setupView; RecommendDialog reads it in onCreateDialog.
         */
        var peekHeight: Int = 0

        override fun bindData(view: View?, response151: ProtocolData.Response151) {
            binding?:return
            binding?.title?.text = response151.popTitle
            // Style H11 activates the single-book holder and shows the refresh text, and H12 makes
            // the multi-book holder visible. Both holders are bound either way; any other style
            // gives both false and hides refresh.
            val singleBook = "H11".equals(response151.style, ignoreCase = true)
            binding?.refreshText?.visibility = if (singleBook) View.VISIBLE else View.GONE
            singleBookHolder?.also {
                it.setActive(singleBook)
                it.bind(response151)
            }
            multBookHolder?.also {
                it.visible = "H12".equals(response151.style, ignoreCase = true)
                it.bindData(response151)
            }
        }

        override fun onVisible() {
            // Waits for a post on the host view, then sends the forced-click event and the
            // single-book exposure.
            ActivityRunner.postToView(hostView) {
                closeWithTrack()
            }
        }

        private fun closeWithTrack() {
            reportSensors()
            singleBookHolder?.reportExposure()
        }

        private fun releaseSingleBook() {
            singleBookHolder?.reportExposure()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onRefreshClickTrack(view: View) {
            reportSwitch()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onReadClickTrack(view: View) {
            // The read action runs only when AppUtils.checkDeviceFlag accepts this view id with
            // 1000.
            if (AppUtils.checkDeviceFlag(view.id, 1000)) {
                onReadBook()
            }
        }

        private fun onCloseClick(view: View) {
            listener?.onClose()
        }

        private fun reportSwitch() {
            // Needs data and its bookInfo. The switch event is sent only once a book has been
            // chosen, but the refresh request goes out either way as long as changeInfo exists.
            val bookInfo = data ?: return
            val bookSimpleInfo = bookInfo.bookInfo ?: return
            val tmpReference = WeakReference(this@DialogViewHolder)
            bookDto?.also { bookDto ->
                try {
                    val json = JSON.parseObject(bookInfo.sensorsData)
                    json?.also {
                        it.put("book_id", bookDto.bookId.toString())
                        it.put("click_content", "switch")
                        EventTracker.trackSimpleEvent(act, "", json.toString(), element.positionId)
                        // The parsed object goes back to the JSONObject pool once the event string
                        // has been built from it.
                        ObjectPoolCenter.getInstance(JSONObject::class.java).release(json)
                    }
                } catch (ignore: Exception) {
                }
            }
            val request = bookSimpleInfo.changeInfo ?: return
            // Builds the protocol 152 URL from the paging fields of changeInfo. bookId and
            // chapterId are appended only when non-empty, so an empty chapterId leaves that key
            // out.
            val url = NetWriter().run {
                append("schemeId", request.schemeId)
                append("channelId", request.channelId)
                append("listId", request.listId)
                append("currentIndx", request.currentIndx)
                if (bookId.isNotEmpty()) {
                    append("bookId", bookId)
                }
                if (chapterId.isNotEmpty()) {
                    append("chapterId", chapterId)
                }
                url(152)
            }
            val tag = 152
            HttpRequestFactory.create<ProtocolData.Response152>(HttpHelper).run {
                dataClass = ProtocolData.Response152::class.java
                this.tag = tag
                this.url = url
                forcePull = false
                callback = UpdateCallback(tmpReference)
                get()
            }
        }

        fun trackSensors() {
            reportSensors()
        }

        fun reportSensors() {
            // Sends a forced-click event only when data and bookDto both exist and sensorsData
            // parses. book_id is the first book of the current list, while the params carry the
            // chosen book's sensorsData.
            data?.also { data ->
                bookDto?.also { bookDto ->
                    val json = try {
                        JSON.parseObject(data.sensorsData)
                    } catch (ignore: Exception) {
                        null
                    } ?: return@also
                    json.put(
                        "book_id",
                        data.bookInfo.books[0].bookId.toString()
                    )
                    EventTracker.trackForcedClick(
                        act,
                        TrackParams.ReportParamsBuilder().params.run {
                            sensorsData = bookDto.sensorsData
                            // Merges the builder's params into json before json is serialised as
                            // the event payload.
                            ClickTrackUtils.addReportParams(json, this)
                            json.toJSONString()
                        },
                        element.positionId
                    )
                    ObjectPoolCenter.getInstance(JSONObject::class.java).release(json)
                }
            }
        }

        fun onReadBook() {
            // Reached from the read button and from full sheet expansion; does nothing until a
            // book has been chosen.
            val bookInfo = data ?: return
            val curBookId = bookId
            bookDto?.also { bookDto ->
                try {
                    // A null or unparsable sensorsData throws here, through the parse or the !!
                    // check. That skips both tracking calls, but the book is still opened and the
                    // popup closed below.
                    val json = JSON.parseObject(bookInfo.sensorsData)
                    json!!.also {
                        it.put("book_id", bookDto.bookId.toString())
                        it.put("click_content", "readbook")
                        EventTracker.trackSimpleEvent(act, "", json.toString(), element.positionId)
                        ObjectPoolCenter.getInstance(JSONObject::class.java).release(json)
                    }
                   // Sends the recommended book's id together with curBookId, the book the popup
                   // was opened for.
                   EventTracker.sendTrack(
                        act, bookDto.bookId.toString(), bookInfo.sensorsData,
                        element.positionId, false, TrackParams.ReportParamsBuilder().params.apply {
                            this.bookId = curBookId
                            sensorsData = bookDto.sensorsData
                        }
                    )
                }catch (ignore: Throwable) {
                }
                ActionDispatcher.execute(
                    act,
                    bookDto.startReadingHref
                )
                // Set before closing so that onDestroy does not also report a close event.
                readClicked = true
                listener?.onClose()
            }
        }

        fun updateContent(response: ProtocolData.Response152) {
            // Drops replies that arrive after the view is gone, and responses whose book list is
            // null or empty, which keeps the current page.
            if (DeviceUtils2.isViewDestroyed(hostView)) return
            val bookInfo = data ?: return
            val newBooks = response.bookInfo
            if (newBooks?.books.isNullOrEmpty())
                return
            // Replaces bookInfo inside the current data in place, re-renders with refresh2, and
            // reports the single-book exposure after the new layout is posted.
            bookInfo.bookInfo = response.bookInfo
            refresh2()
            ActivityRunner.postToView(hostView) {
                releaseSingleBook()
            }
        }

        override fun setupView(view: View) {
            with(RecommendDialogFragmentLayoutBinding.bind(view)) {
                binding = this
                // The sheet height is 84% of the screen height (2000 px gives 1680). It is applied
                // as both layout height and minimum height, and reused as peekHeight.
                val height = (Resources.getSystem().displayMetrics.heightPixels * 0.84f).toInt()
                this.root.layoutParams?.apply {
                    this.height = height
                }
                this.root.minimumHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.84f).toInt()
                peekHeight = height

                topView.run {
                    background = LayerDrawable(arrayOf(DrawableUtils.createGradientDrawable(
                        context,
                        intArrayOf(Color.parseColor("#E3D5FF"), Color.parseColor("#F6E5FF"), Color.parseColor("#FAC5FF")),
                        GradientDrawable.Orientation.LEFT_RIGHT
                    ).apply {
                        val radius = AppUtils.dpToPx(21f)
                        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                        // bottom-left, so only the two top corners are rounded by 21 dp. The
                        // second layer is drawn over the first.
                        cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
                    }, DrawableUtils.createGradientDrawable(
                        context,
                        intArrayOf(Color.parseColor("#4cFFFFFF"), Color.parseColor("#ffffff")),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    ).apply {
                        val radius = AppUtils.dpToPx(21f)
                        cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
                    }))
                }

                bottomView.run {
                    // Vertical gradient running from fully transparent to opaque white.
                    background = DrawableUtils.createGradientDrawable(
                        context,
                        intArrayOf(
                            Color.parseColor("#00ffffff"),
                            Color.parseColor("#80ffffff"),
                            Color.parseColor("#A0FFFFFF"),
                            Color.parseColor("#F0FFFFFF"),
                            Color.parseColor("#FFFFFFFF")
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                }

                refreshText.run {
                    val drawable = ResourceExtractor.getDrawable(R.drawable.recommend_refresh_icon)
                    // setCompoundDrawables draws with the bounds as given, so the icon is fixed at
                    // 10 dp square and placed right of the text.
                    drawable.setBounds(
                        0,
                        0,
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f)
                    )
                    setCompoundDrawables(null, null, drawable, null)
                    background = DrawableUtils.createDrawable(
                        context,
                        Color.TRANSPARENT,
                        Color.parseColor("#80fb5a9c"),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f),
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f)
                    )
                    // A refresh tap sends the switch event and requests the next set of books.
                    setOnClickListener {
                        onRefreshClickTrack(it)
                    }
                }

                // Both child holders share contentCallBack, so a book chosen in either one becomes
                // bookDto.
                singleBookHolder = RecommendBookHolder(singleBook,contentCallBack,bookId, element)

                multBookHolder = MultBookHolder(multiBook,contentCallBack,bookId, element)

                readBookText.setOnClickListener {
                    onReadClickTrack(it)
                }
            }
        }

        override fun onDestroy() {
            // Skipped if setupView never ran. When the popup closes without a read, a close event
            // is sent only for the recommendPopupExitReader position; other positions send
            // nothing.
            binding  ?:return
            if (!readClicked) {
                val data = this.data
                when (element) {
                    TrackingConstants.recommendPopupExitReader -> {
                        EventTracker.trackElementClose(
                            binding?.root, element.positionId,
                            TrackParams.ReportParamsBuilder().params.also {
                                it.sensorsData = data?.sensorsData
                            }
                        )
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * Must be set by whoever creates the fragment before onCreate, or the dialog dismisses itself;
     * it is cleared in onDestroy.
     */
    var viewHolder: DialogViewHolder? = null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

}
