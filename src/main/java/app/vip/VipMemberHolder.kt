/*
 * Fills the member card from a VipMemberInfo: the avatar and its frame, the name, a secondary
 * text, a VIP badge and an optional renewal tip.
 */
package app.vip

import android.view.View
import androidx.core.view.isVisible
import com.tormelin.R
import com.tormelin.databinding.LayoutVipMemberBinding
import com.tormelin.utilfile.view.DataViewHolder
import com.tormelin.utilfile.view.setVisible
import model.VipMemberInfo

class VipMemberHolder(view: View) : DataViewHolder<VipMemberInfo>(view) {

    var binding: LayoutVipMemberBinding? = null

    override fun onInit() {
        binding = LayoutVipMemberBinding.bind(view)
    }

    override fun onUpdate() {
        val vo = data ?: return
        val binding = this.binding ?: return
        binding.userHeadView.setHeadUrl(vo.headUrl)
        binding.userHeadView.setHeadFrameUrl(vo.headFrameUrl)
        binding.tvName.text = vo.name
        binding.tvOther.text = vo.otherText
        // vip icon
        val vipVisible = !vo.isPlainUser()
        binding.ivVip.setVisible(vipVisible)
        if (vipVisible) {
            binding.ivVip.setImageResource(
                if (vo.isVipActive()) R.drawable.vip_member_icon else R.drawable.vip_member_icon_expired
            )
        }

        // The tip view is hidden when the tip is null or empty, so an old tip never stays on a
        // reused view.
        if (!vo.tip.isNullOrEmpty()) {
            binding.vipRenewalTip.text = vo.tip
            binding.vipRenewalTip.isVisible = true
        } else {
            binding.vipRenewalTip.isVisible = false
        }
    }
}
