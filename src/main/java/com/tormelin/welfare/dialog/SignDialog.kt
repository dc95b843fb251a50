/*
 * Shows the welfare sign-in popup from a SignPopupView holder over WelfareSignInfo, as a
 * full-width dialog that is not bottom-anchored and that closes on an outside touch, then
 * refreshes the app widgets once dismissed.
 */
package com.tormelin.welfare.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tormelin.desk.ChangduAppWidgetManager
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import popupdata.WelfareSignInfo

class SignDialog : BaseDialogFragmentWithViewHolder<WelfareSignInfo, SignPopupView>() {

    override fun createViewHolder(activity: FragmentActivity): SignPopupView {
        return SignPopupView(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cancelOnTouchOutside = true
        widthRatio = 1F
        bottomGravity = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // activity is null once the fragment is detached, and then no widget refresh happens.
        activity?.let { ChangduAppWidgetManager.updateWidgets(it) }
    }
}
