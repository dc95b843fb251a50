/*
 * Binds the VIP benefits list into a view inflated asynchronously from an AsyncViewStub. setupView
 * creates the VipPowerViewHolder on the inflated root, and bindData2 forwards the list to it.
 */
package app.vip

import android.view.View
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.VipBenefitsDto
import com.tormelin.vip.view.VipPowerViewHolder

class VipPowerHolder(viewStub: AsyncViewStub) : AsyncViewStubHolder<List<VipBenefitsDto?>?>(viewStub) {

    init {
        keepAlive = true
    }

    override fun setupView(root: View) {
        viewHolder = VipPowerViewHolder(root)
    }

    override fun bindData2(view: View?, data: List<VipBenefitsDto?>?) {
        // viewHolder is null until setupView runs, and any list that arrives before then is
        // dropped.
        viewHolder?.setData(data)
    }

    private var viewHolder: VipPowerViewHolder? = null
}
