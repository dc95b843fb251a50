/*
 * Builds the recommendation dialog on demand for DialogFragmentHelper: each create call makes a
 * fresh view holder, fills it with the stored response, and attaches it to a new RecommendDialog.
 */
package com.tormelin.recommend

import analytics.TrackingConstants
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.ProtocolData

class RecommendDialogFactory(
    private val hostActivity: AppCompatActivity,
    private val bookId: String,
    private val chapterId: String,
    private val element: TrackingConstants.PositionItem,
    private val response: ProtocolData.Response151
) : DialogFragmentHelper.DialogFragmentCreator {

    override fun create(activity: FragmentActivity?): DialogFragment {
        // The passed activity is ignored, and the holder always uses the host activity given to
        // the constructor.
        val viewHolder = RecommendDialog.DialogViewHolder(hostActivity, bookId, chapterId,element)
        val fragment = RecommendDialog()

        viewHolder.updateData(response)

        fragment.viewHolder = viewHolder
        return fragment
    }
}
