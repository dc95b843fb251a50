/*
 * Binds the agreement layout once, and on each update wraps the agreement view's root in a
 * SubscriptionPolicyView to show the subscription service terms.
 */
package app.vip

import android.view.View
import com.tormelin.databinding.LayoutVipProtocolBinding
import com.tormelin.pay.SubscriptionPolicyView
import com.tormelin.utilfile.view.DataViewHolder

class AgreementSubViewHolder(view: View) : DataViewHolder<String>(view) {

    var binding: LayoutVipProtocolBinding? = null

    override fun onInit() {
        binding = LayoutVipProtocolBinding.bind(view)
    }

    override fun onUpdate() {
        binding?.run {
            SubscriptionPolicyView(agreement.rootView).showSubscriptionServices(view.context)
        }
    }
}
