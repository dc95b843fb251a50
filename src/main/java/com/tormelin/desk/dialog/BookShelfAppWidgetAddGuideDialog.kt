/*
 * Shows a dialog that guides the user to add the bookshelf widget. It is generic over
 * ProtocolData.ComponentsGuideVo, and its content comes from the BookShelfAppWidgetAddGuideDialog2
 * view holder that createViewHolder builds. onCreate stops the dialog from closing on outside
 * touches, and isFullScreen keeps it from being full screen.
 */
package com.tormelin.desk.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.netprotocol.ProtocolData

class BookShelfAppWidgetAddGuideDialog :
    BaseDialogFragmentWithViewHolder<ProtocolData.ComponentsGuideVo, BookShelfAppWidgetAddGuideDialog2>() {

    fun isDimBehind(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cancelOnTouchOutside = false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    fun isTitleHidden(): Boolean {
        return false
    }
    override fun createViewHolder(activity: FragmentActivity): BookShelfAppWidgetAddGuideDialog2 {
        return BookShelfAppWidgetAddGuideDialog2(activity)
    }


    fun showGuide(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    fun showGuideInManager(fragmentManager: FragmentManager) {
        // Both show methods register the dialog under TAG, so findFragmentByTag with TAG finds it
        // whichever path showed it.
        BaseDialogFragment.showFragmentSafely(fragmentManager, this, TAG)
    }

    companion object {
        const val TAG = "AppWidgetAddGuideDialog"
    }
}
