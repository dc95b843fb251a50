package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.device.DeviceUtils2
import app.util.ActionDispatcher
import com.tormelin.R
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.BookDetailCopyRightLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BookDetailCopyRightViewHolder(context: Context, viewGroup: ViewGroup) :
    BookDetailListAdapter.BookDetailHolder(
        context,
        R.layout.book_detail_copy_right_layout,
        viewGroup
    ) {
    private val binding = BookDetailCopyRightLayoutBinding.bind(itemView)

    override fun bindData(item: DetailItem?, i: Int) {
        item?.copyrightInfo?.let {
            binding.title.text = TextViewHelper.styleBracketTextWithOptions(
                binding.root.context,
                it.copyright,
                0,
                false,
                false,
                0,
                true
            )
        }
    }

    companion object {
        @JvmStatic
        @SensorsDataInstrumented
        fun BookDetailCopyRightViewHolder.onLinkClick(v: View) {
            // When the check on the view id and 800 fails, the click is only tracked and no action
            // runs.
            if (!DeviceUtils2.isSameDimension(v.id, 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // The link is read from the holder's current data at click time, so it follows the
            // latest bind.
            ActionDispatcher.executeForViewWithCallback(v, data?.copyrightInfo?.link, null)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    init {
        binding.title.setOnClickListener { view ->
            onLinkClick(view)
        }
    }
}
