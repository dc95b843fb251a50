/*
 * Shows a group title row in the recharge list: setupView binds the title layout and makes the row
 * clickable through this holder, and bindMixingArea writes the group title of a
 * RechargeMixingItem.
 */
package com.tormelin.bookread.text.readfile

import analytics.Exposable
import android.view.View
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutChapterTitleLayoutBinding
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import com.tormelin.widgets.CustomCountDowView
import app.recharge.RechargeMixingItem

class ChapterTitleHolder : PayEvdeLiaAdapter.BundleHolder, Exposable {
    private var titleBinding: LayoutChapterTitleLayoutBinding? = null

    constructor() : super(null)

    constructor(listener: CountdownView.CountdownListener<CustomCountDowView>?) : super(listener)

    override fun setupView(itemView: View) {
        itemView.setOnClickListener(this)
        titleBinding = LayoutChapterTitleLayoutBinding.bind(itemView)
    }

    override fun execute2() {
        resetTitle()
    }

    override fun bindMixingArea(
        content: View,
        mixingAreaVo: RechargeMixingAreaVo
    ) {
        titleBinding?.apply {
            // With no binding yet, or an area that is not a RechargeMixingItem, the title is left
            // unchanged; this return exits bindMixingArea itself.
            val chargeItem = mixingAreaVo as? RechargeMixingItem ?: return
            titleText.text = chargeItem.groupData.title
        }
    }

    private fun resetTitle() {}

    override fun shouldNotifyBind(): Boolean {
        return false
    }
}
