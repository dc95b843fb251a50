/*
 * Shared base for the per-day sign-in holders. bindData runs the subclass hook, sets the date
 * label, then shows one of three sub-views chosen by giftNum and lets the subclass fill it.
 * bindSignData is the helper that fills a single reward slot. Clicks go to the make-up callback
 * for SignMakeUpHolder and to the reward callback for every other subclass.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import popupdata.WelfareSignItem

abstract class SignMultiHolder(
    context: Context?,
    @LayoutRes layoutRes: Int,
    parent: ViewGroup? = null,
    callBack: WelfareSignAdapter.SignActionCallback? = null
) : SignBaseHolder(context, layoutRes, parent, callBack) {

    private val imagePuller = DrawablePulloverFactory.createDrawablePullover()

    init {
        itemView.setOnClickListener { view ->
            if (this is SignMakeUpHolder) {
                onMakeUpClicked(view)
            } else {
                onRewardClicked(view)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun bindData(data: WelfareSignItem?, position: Int) {
        if (data == null) return

        onBindData(data)
        bindDateText(data)
        // giftNum 1 shows the already view, 2 the make-up view and 4 the extra view; any other
        // value, such as 0 or 3, leaves the visibility from the previous bind unchanged.
        when (data.giftNum) {
            1 -> {
                getMakeUpView().visibility = View.GONE
                getExtraView()?.visibility = View.GONE
                getAlreadyView().visibility = View.VISIBLE
                bindAlreadyState(data)
            }

            2 -> {
                getAlreadyView().visibility = View.GONE
                getExtraView()?.visibility = View.GONE
                getMakeUpView().visibility = View.VISIBLE
                bindMakeUpState(data)
            }

            4 -> {
                getAlreadyView().visibility = View.GONE
                getMakeUpView().visibility = View.GONE
                getExtraView()?.visibility = View.VISIBLE
                bindCompletedState(data)
            }
        }
    }

    abstract fun getAlreadyView(): View
    abstract fun getMakeUpView(): View
    abstract fun getExtraView(): View?
    abstract fun getDateTextView(): TextView

    abstract fun bindAlreadyState(data: WelfareSignItem)
    abstract fun bindMakeUpState(data: WelfareSignItem)
    abstract fun bindCompletedState(data: WelfareSignItem)

    open fun onBindData(data: WelfareSignItem) {}

    protected fun bindSignData(
        imgView: ImageView,
        textView: TextView?,
        data: SignClientData?,
        extraView: View? = null
    ) {
        // A null slot hides the image, label and extra view together.
        if (data == null) {
            imgView.visibility = View.GONE
            textView?.visibility = View.GONE
            extraView?.visibility = View.GONE
            return
        }

        imgView.visibility = View.VISIBLE
        textView?.visibility = View.VISIBLE
        extraView?.visibility = View.VISIBLE

        // This is data class equality, so any instance with empty url and name and default
        // resources counts as the placeholder and shows the local box image and title.
        if (data == SignClientData.EMPTY) {
            imagePuller.pullForImageView("", data.localRes, imgView)
            textView?.setText(data.localTitle)
        } else {
            imagePuller.pullForImageView(data.giftUrl, imgView)
            textView?.text = data.name
        }
    }

    private fun bindDateText(data: WelfareSignItem) {
        // selected comes from isToday, so today's row shows the fixed today string instead of its
        // date.
        if (data.selected) {
            getDateTextView().text = ResourceExtractor.getString(R.string.checkin_today_info)
        } else {
            getDateTextView().text = data.signDate?.days
        }
    }

    open fun onMakeUpClicked(view: View) {
        callBack?.onMakeUpClick()
    }

    protected fun onRewardClicked(view: View) {
        // Passes the day's full reward list, not the type-0 subset SignDataMapper kept for
        // display; the Boolean the callback returns is ignored.
        callBack?.onRewardClick(view, data.signDate?.rewardList)
    }
}
