/*
 * Binds the book-detail market area and fans each call out to eight market sub-holders, such as
 * bundle, limited-time, discount and the two VIP panels, each built on its own stub from the
 * shared layout binding. setupView must run first: it creates the sub-holders and stores them in
 * subHolders. Until then bindData, onVisible and execute2 find the list null and do nothing.
 * Afterwards the same DTO, exposure event and refresh go to every sub-holder in list order, and
 * each sub-holder is given this holder's callback.
 */
package bookdetail.view

import analytics.Exposable
import android.view.View
import app.bookdetail.holder.AdReadViewHolder
import app.bookdetail.holder.BundleMarketHolder
import app.bookdetail.holder.DiscountHolder
import app.bookdetail.holder.LimitedTimeHolder
import app.bookdetail.holder.SvipHolder
import app.bookdetail.holder.WholeBookHolder
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.databinding.BookDetailBookMarketBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto

class BookDetailMarketHolder(asyncViewStub: AsyncViewStub, viewCallBack: BookDetailCallBack) :
    AsyncViewStubHolder<DetailBookMarketInfoDto>(
        asyncViewStub
    ), Exposable {

    /**
     * Kept as a property so the companion factories, which get only the holder, can pass the same
     * callback to every sub-holder.
     */
    val callback = viewCallBack

    /**
     * Null until setupView runs; the safe calls in the forwarding methods rely on that to skip
     * work when the layout has not been set up yet.
     */
    var subHolders: List<AsyncViewStubHolder<DetailBookMarketInfoDto>>? = null


    /**
     * Each create function takes one stub view from the binding and wraps it in its holder type;
     * each get function only reads the lazy's value, which builds the holder on the first read.
     */
    companion object {
        private fun createLimitedHolder(binding: BookDetailBookMarketBinding, holder: BookDetailMarketHolder): LimitedTimeHolder {
            return LimitedTimeHolder(
                binding.limitedView,
                holder.callback
            )
        }

        private fun getLimitedHolder(limitedHolder: Lazy<LimitedTimeHolder>) = limitedHolder.value

        private fun createBundleHolder(binding: BookDetailBookMarketBinding, holder: BookDetailMarketHolder): BundleMarketHolder {
            return BundleMarketHolder(
                binding.bundleView,
                holder.callback
            )
        }

        private fun getBundleHolder(bundleHolder: Lazy<BundleMarketHolder>) = bundleHolder.value

        private fun createDiscountHolder(binding: BookDetailBookMarketBinding, holder: BookDetailMarketHolder): DiscountHolder {
            return DiscountHolder(
                binding.discountView,
                holder.callback
            )
        }

        private fun getDiscountHolder(discountHolder: Lazy<DiscountHolder>) = discountHolder.value

        private fun createVipOpenHolder(binding: BookDetailBookMarketBinding, holder: BookDetailMarketHolder): VipViewHolder {
            return VipViewHolder(
                binding.vipOpen,
                holder.callback
            )
        }

        private fun getVipOpenHolder(vipOpenHolder: Lazy<VipViewHolder>) = vipOpenHolder.value

        private fun createVipFreeHolder(binding: BookDetailBookMarketBinding, holder: BookDetailMarketHolder): VipBeenViewHolder {
            return VipBeenViewHolder(
                binding.vipFree,
                holder.callback
            )
        }

        private fun getVipFreeHolder(vipFreeHolder: Lazy<VipBeenViewHolder>) = vipFreeHolder.value

        private fun createAdReadHolder(binding: BookDetailBookMarketBinding, holder: BookDetailMarketHolder): AdReadViewHolder {
            return AdReadViewHolder(
                binding.adReadView,
                holder.callback
            )
        }

        private fun getAdReadHolder(adReadHolder: Lazy<AdReadViewHolder>) = adReadHolder.value

        private fun createWholeHolder(binding: BookDetailBookMarketBinding, holder: BookDetailMarketHolder): WholeBookHolder {
            return WholeBookHolder(
                binding.wholeView,
                holder.callback
            )
        }

        private fun getWholeHolder(wholeHolder: Lazy<WholeBookHolder>) = wholeHolder.value

        private fun createVipHolder(binding: BookDetailBookMarketBinding, holder: BookDetailMarketHolder): SvipHolder {
            return SvipHolder(
                binding.vipView,
                holder.callback
            )
        }

        private fun getVipHolder(vipHolder: Lazy<SvipHolder>) = vipHolder.value
    }

    /**
     * The whole DTO goes to every sub-holder through updateData, so each sub-holder decides for
     * itself how to handle it; for example, the two VIP holders check type 8 or 9 in isDataValid.
     */
    override fun bindData(view: View?, dto: DetailBookMarketInfoDto?) {
        subHolders?.forEach {
            it.updateData(dto)
        }
    }

    /**
     * Runs when this block becomes visible and asks every sub-holder to report its own exposure.
     */
    override fun onVisible() {
        subHolders?.forEach {
            it.expose()
        }
    }

    override fun setupView(view: View) {
        // One binding is shared by all factories, so every sub-holder is built on a child stub of
        // this same inflated view.
        val binding = BookDetailBookMarketBinding.bind(view)
        // each sub-holder is built on first access of its lazy value
        val bundleHolder = lazy { createBundleHolder(binding, this) }
        val limitedHolder = lazy { createLimitedHolder(binding, this) }
        val wholeHolder = lazy { createWholeHolder(binding, this) }
        val vipHolder = lazy { createVipHolder(binding, this) }
        val discountHolder = lazy { createDiscountHolder(binding, this) }
        val adsDisposable = lazy { createAdReadHolder(binding, this) }
        val vipOpenHolder = lazy { createVipOpenHolder(binding, this) }
        val vipFreeHolder = lazy { createVipFreeHolder(binding, this) }

        // Building the list reads every lazy value right away, so all eight sub-holders are built
        // here, in this order, and not deferred until later use.
        subHolders = listOf(
            getBundleHolder(bundleHolder),
            getLimitedHolder(limitedHolder),
            getWholeHolder(wholeHolder),
            getVipHolder(vipHolder),
            getDiscountHolder(discountHolder),
            getAdReadHolder(adsDisposable),
            getVipOpenHolder(vipOpenHolder),
            getVipFreeHolder(vipFreeHolder)
        )
    }

    /**
     * Passes the refresh on so each sub-holder restyles itself for the current reader or normal
     * mode.
     */
    override fun execute2() {
        subHolders?.forEach {
            it.refreshResumed()
        }
    }

}
