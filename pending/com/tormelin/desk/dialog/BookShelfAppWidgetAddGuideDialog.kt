package com.tormelin.desk.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.netprotocol.ProtocolData

class BookShelfAppWidgetAddGuideDialog :
    BaseDialogFragmentWithViewHolder<ProtocolData.ComponentsGuideVo, BookShelfAppWidgetAddGuideDialog2>() {

    override fun isDimBehind(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside the dialog does not dismiss it.
        canceledOnTouchOutside = false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isTitleHidden(): Boolean {
        return false
    }
    override fun createViewHolder(activity: FragmentActivity): BookShelfAppWidgetAddGuideDialog2 {
        return BookShelfAppWidgetAddGuideDialog2(activity)
    }


    /**
     * Uses the plain show call with the shared tag.
     */
    fun showGuide(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    /**
     * Shows through the framework helper instead, with the same tag.
     */
    fun showGuideInManager(fragmentManager: FragmentManager) {
        BaseDialogFragment.showFragment(fragmentManager, this, TAG)
    }

    companion object {
        const val TAG = "AppWidgetAddGuideDialog"
    }
}
