/*
 * Top section of the VIP page. onInit binds the layout, moves the content below the navigation bar
 * and builds child holders for the member card and the benefits stub, and onUpdate then maps the
 * page data into both holders.
 */
package app.vip

import android.view.View
import com.tormelin.R
import com.tormelin.common.SmartBarUtils
import com.tormelin.databinding.LayoutVipPageTopViewBinding
import com.tormelin.netprotocol.data.VipPageVo
import com.tormelin.utilfile.view.DataViewHolder
import app.util.ResourceExtractor
import model.toMemberInfo

/**
 * vip页面：上方的view holder
 */
class TopSubViewHolder(view: View) : DataViewHolder<VipPageVo>(view) {

    private var binding: LayoutVipPageTopViewBinding? = null
    private var memberHolder: VipMemberHolder? = null
    private var powerHolder: VipPowerHolder? = null

    override fun onInit() {
        binding = LayoutVipPageTopViewBinding.bind(view)
        // The top padding is the navigation bar padding plus a fixed dimension, so the content
        // starts below the bar.
        binding!!.layoutTopContent.setPadding(
            0,
            SmartBarUtils.getNavigationBarPaddingTop(view.context) + ResourceExtractor.getDimension2(R.dimen.vip_page_layout_top_content_padding_top).toInt(),
            0,
            0
        )

        memberHolder = VipMemberHolder(binding!!.vipMemberBinding.root)
        powerHolder = VipPowerHolder(binding!!.avsVipPower)
    }

    override fun onUpdate() {
        // onInit must have run before any update, because the holders below are dereferenced with
        // !!.
        val binding = this.binding ?: return
        val vo = this.data ?: return
        memberHolder!!.setData(vo.toMemberInfo())
        powerHolder!!.updateData(vo.benefits)
    }
}
