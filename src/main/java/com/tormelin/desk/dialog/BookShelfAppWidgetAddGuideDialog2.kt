/*
 * Holds the content of the widget guide dialog. setupView binds the layout and wires the close and
 * add buttons. The add button asks the launcher to pin the bookshelf widget, reports the tap and
 * closes through closeListener, while the close button only closes. onVisible reports the root
 * layout once binding exists, and is a no-op before setupView has run.
 */
package com.tormelin.desk.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tormelin.R
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.common.StyleApplier
import com.tormelin.databinding.DialogBookShelfAppWidgetAddGuideBinding
import com.tormelin.desk.BookShelfAppWidgetProvider
import com.tormelin.desk.appwidget.AppWidgetApi
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.setting.ReadSettings
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import analytics.ClickTrackerHelper
import app.viewholder.CloseableItemHolder

class BookShelfAppWidgetAddGuideDialog2(val activity: FragmentActivity) :
    CloseableItemHolder<ProtocolData.ComponentsGuideVo>(activity, R.layout.dialog_book_shelf_app_widget_add_guide) {

    var binding: DialogBookShelfAppWidgetAddGuideBinding? = null

    override fun bindData(view: View?, data: ProtocolData.ComponentsGuideVo?) {
        bindGuideContent(view, data)
    }

    fun bindGuideContent(view: View?, vo: ProtocolData.ComponentsGuideVo?) {
    }

    @SensorsDataInstrumented
    private fun addWidget(v: View) {
        // With no config data, the tap is recorded for auto-tracking only, and no pin request is
        // made.
        if (getData() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // The Boolean result is ignored, so the dialog closes whether or not the request reached
        // the launcher.
        AppWidgetApi.requestPinWidget(activity.applicationContext,
            BookShelfAppWidgetProvider::class.java)
        ClickTrackerHelper.reportTapView(v, false)
        closeListener?.onClose()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onVisible() {
        binding?.let {
            ClickTrackerHelper.reportTapView(it.rootLayout, true)
        }
    }

    override fun setupView(view: View) {
        binding = DialogBookShelfAppWidgetAddGuideBinding.bind(view)
        val dialog = binding ?: return
        dialog.close.setOnClickListener { view -> closeDialog(view)}
        dialog.add.setOnClickListener(this::addWidget)
        if (activity is TextViewerActivity) {
            // Inside the reader, style code 0 is applied for day mode and 1 otherwise, so the
            // dialog follows the reading theme.
            StyleApplier.applyStyleRecursive(view, if (ReadSettings.getInstance().isDayMode()) 0 else 1)
        }
    }

    @SensorsDataInstrumented
    fun closeDialog(view: View?) {
        // Does nothing to the dialog when no closeListener is set; only the click is tracked.
        closeListener?.onClose()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
