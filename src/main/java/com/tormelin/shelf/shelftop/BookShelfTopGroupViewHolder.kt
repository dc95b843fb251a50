/*
 * Builds the bookshelf top area and fans one Response_3525 out to seven sub-holders: watch-ad,
 * books, recharge plans, pay cards, svip, limited free card and banner. setupView must run first,
 * because it binds the layout and creates every sub-holder; bindData then hands each one its slice
 * of the response. Every sub-holder shares holderEvent, and the svip and card holders also share
 * one RechargeDiscountHelper. A purchase builds RechargeParams, registers a PayManager listener
 * and dispatches the built query, and a reported success schedules staged shelf reloads through
 * holderEvent.
 */
package com.tormelin.shelf.shelftop

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import analytics.EventTracker
import analytics.TrackingConstants
import app.device.DeviceUtils2
import app.util.ActionDispatcher
import com.tormelin.bookread.text.readfile.ChapterSvipPayView
import com.tormelin.bookread.text.readfile.PayCardHolder
import com.tormelin.bookread.text.readfile.StoreSvipCardHolder
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.SignInBookShelfBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frame.pay.PayManager
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.recharge.RechargeDiscountHelper
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.ItemBinder
import com.tormelin.zone.ndaction.RequestPayNdAction
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements CountdownCallback so that a countdown ending in the svip holder reloads the shelf
 * top, and extends AsyncViewStubHolder so that inflation and binding are driven by the stub.
 */
class BookShelfTopGroupViewHolder(
    private val shelfAct: BookShelfActivity,
    @get:JvmName("getGroupViewStub") val viewStub: AsyncViewStub,
    val reload: ShelfAdViewHolder.RefreshListener,
) : AsyncViewStubHolder<ProtocolData.Response_3525>(viewStub),
    CountdownView.CountdownCallback<CustomCountDowView> {
    /**
     * A weak reference lets the delayed refresh logic check whether the activity still exists
     * before it schedules any work.
     */
    val activityRef = WeakReference(shelfAct)

    /**
     * Stays null until setupView runs; every reader uses a safe call or returns early, so calls
     * made before inflation do nothing.
     */
    private var binding: SignInBookShelfBinding? = null
    /**
     * Like every sub-holder field, this is created in setupView and touched only through safe
     * calls, so visibility and bind calls before inflation are ignored.
     */
    private var watchAdHolder: ShelfTopWatchAdHolder? = null
    private var bookHolder: ShelfTopBookHolder? = null
    private var rechargeHolder: ShelfTopRechargeHolder? = null

    /**
     * 充值卡配置
     */
    private var cardHolder: PayCardHolder? = null

    /**
     * svip
     */
    private var svipHolder: ChapterSvipPayView? = null

    /**
     * 限免会员卡
     */
    private var limitCardHolder: ShelfTopLimitCardHolder? = null

    /**
     * banner
     */
    private var bannerHolder: ShelfTopBannerViewHolder? = null

    /**
     * Ticks are ignored, and only the end of a countdown matters here.
     */
    override fun onTick(view: CustomCountDowView?, millisLeft: Long) {
    }

    /**
     * Receives the callback registered on the svip holder in setupView, and a finished countdown
     * refreshes the whole top area.
     */
    override fun onEnd(view: CustomCountDowView?) {
        reload.onRefresh()
    }

    /**
     * Exposure is reported only for the recharge, card and svip holders.
     */
    override fun onVisible() {
        rechargeHolder?.expose()
        cardHolder?.expose()
        svipHolder?.expose()
    }

    /**
     * 充值成功后分次延迟刷新数据
     */
    private val holderEvent = object : RechargeEvents {
        // Reloads three times, at 2 s, then 3 s later, then 5 s later, so at about 2, 5 and 10 s
        // after success. Each reload first checks that the activity is at least RESUMED. If a
        // check fails, the coroutine ends and the later reloads are skipped, not postponed. The
        // coroutine runs in the activity's lifecycleScope, so it is cancelled when that scope
        // ends.
        override fun onRechargeSuccess() {
            val act = activityRef.get()
            if (DeviceUtils2.isActivityDestroyed(act)) {
                return
            }
            // Narrows the weak-reference result to a non-null activity for the launch below.
            act ?: return
            act.lifecycleScope.launch {
                delay(2000L)
                if (!act.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@launch
                }
                reload.onRefresh()
                delay(3000L)
                if (!act.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@launch
                }
                reload.onRefresh()
                delay(5000L)
                if (!act.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@launch
                }
                reload.onRefresh()
            }
        }

        // Sends the same countdown event as bindData but with false as the last argument, and only
        // when a response has been bound.
        override fun onRechargeDismiss() {
            data?.let {
                EventTracker.trackCountdown(
                    binding?.root,
                    null,
                    0,
                    "",
                    it.sensorsData,
                    TrackingConstants.shelfTop.positionId,
                    false
                )
            }
        }
    }

    /**
     * Reports that an svip item was shown, and does nothing when the holder or its item is null.
     */
    fun onSvipRecharge(holder: StoreSvipCardHolder?) {
        val dto = holder?.data ?: return
        EventTracker.trackRechargeView(
            binding?.root,
            holder.viewType,
            dto.rechargeSensorsData,
            TrackingConstants.shelfTop.positionId
        )
    }

    /**
     * Same view report for a pay card, and additionally requires the binding. It is reached
     * through the card handler's recycleHolder.
     */
    fun onCardRecharge(holder: AsyncViewStubHolder<CardInfo>?) {
        val binding = binding ?: return
        val dto = holder?.data ?: return
        EventTracker.trackRechargeView(
            binding.root,
            holder.viewType,
            dto.rechargeSensorsData,
            TrackingConstants.shelfTop.positionId
        )
    }

    /**
     * Because && binds tighter than ||, this reads (showVideo and videoTaskInfo present) or topRes
     * present. For example, showVideo true with videoTaskInfo null and topRes null gives false.
     */
    override fun isDataValid(resp: ProtocolData.Response_3525?) =
        resp?.showVideo == true && resp.videoTaskInfo != null
                || resp?.topRes != null

    override fun setupView(view: View) {
        binding = SignInBookShelfBinding.bind(view)
        binding?.run {
            // 会员与充值卡共用
            val rechargeHelper = RechargeDiscountHelper(
                activity,
                RechargeDiscountHelper.SHELF_TOP_SOURCE,
            )

            // 会员充值
            svipHolder = ChapterSvipPayView(vipGroupStub).apply {
                // The helper created above is also given to cardHolder, so both use the same
                // SHELF_TOP_SOURCE discount state.
                setRechargeHelper(rechargeHelper)
                style = ChapterSvipPayView.STYLE_COMPACT
                setCountdownListener(this@BookShelfTopGroupViewHolder)

                setListener2(object : StoreSvipCardHolder.StoreSvipListener {
                    override fun onItemBound(holder: StoreSvipCardHolder?) {
                        onSvipRecharge(holder)
                    }

                    // Builds pay parameters from the clicked svip item. paySource comes from the
                    // response bound at click time and may be null.
                    override fun onActionClick(holder: StoreSvipCardHolder?) {
                        holder ?: return

                        val dto = holder.data
                        val view = holder.hostView
                        val params = RequestPayNdAction.RechargeParams().apply {
                            code = dto.code
                            shopItemId = dto.shopItem.toString()
                            itemId = dto.itemId
                            money = dto.price
                            actualPrice = dto.actualPrice
                            id = dto.id.toInt()
                            paySource = this@BookShelfTopGroupViewHolder.data?.topRes?.paySource
                            rechargeSensorsData = dto.rechargeSensorsData
                            customData = dto.customData
                            elementId = TrackingConstants.shelfTop.positionId
                        }

                        val href = params.buildQuery()

                        // The listener is registered before dispatching, so a successful payment
                        // reaches holderEvent and starts the staged reloads; launch and result
                        // callbacks are ignored.
                        PayManager.setListener(object : PayManager.PayListener {
                            override fun onLaunch() {
                            }

                            override fun onSuccess() {
                                holderEvent.onRechargeSuccess()
                            }

                            override fun onPayResult2(result: PayManager.PayResult?) {
                            }
                        })

                        ActionDispatcher.executeForViewWithCallback(view, href, null)
                    }
                })
            }

            // 充值套餐
            rechargeHolder = ShelfTopRechargeHolder(rechargeGroupStub, reload, holderEvent)

            // 充值
            cardHolder = PayCardHolder(bundleGroupStub, this@BookShelfTopGroupViewHolder).apply {
                style = PayCardHolder.STYLE_COMPACT
                setRechargeData(rechargeHelper)
                // In this binder, bindHolder starts a purchase for the clicked card and
                // recycleHolder reports the card as viewed.
                clickHandler = object : ItemBinder<CardInfo, AsyncViewStubHolder<CardInfo>> {
                    override fun bindHolder(holder: AsyncViewStubHolder<CardInfo>?) {
                        val card = holder?.data ?: return
                        val params = RequestPayNdAction.RechargeParams().apply {
                            code = card.code
                            shopItemId = card.shopItemId.toString()
                            itemId = card.itemId
                            money = card.price
                            actualPrice = card.actualPrice
                            id = card.cardId.toInt()
                            paySource = this@BookShelfTopGroupViewHolder.data?.topRes?.paySource
                            rechargeSensorsData = card.rechargeSensorsData
                            customData = card.customData
                            elementId = TrackingConstants.shelfTop.positionId
                        }

                        val href = params.buildQuery()

                        PayManager.setListener(object : PayManager.PayListener {
                            override fun onLaunch() {
                            }

                            override fun onSuccess() {
                                holderEvent.onRechargeSuccess()
                            }

                            override fun onPayResult2(result: PayManager.PayResult?) {
                            }
                        })

                        // Unlike the svip path, the card path also fires onRechargeDismiss right
                        // after dispatching, which sends the countdown event with false.
                        ActionDispatcher.executeForViewWithCallback(holder.hostView, href, null)
                        holderEvent.onRechargeDismiss()
                    }

                    override fun recycleHolder(holder: AsyncViewStubHolder<CardInfo>) {
                        onCardRecharge(holder)
                    }
                }
            }

            // 广告
            watchAdHolder = ShelfTopWatchAdHolder(
                shelfAct,
                watchAdGroupStub,
                holderEvent,
                reload
            )

            // 书籍
            bookHolder = ShelfTopBookHolder(shelfAct, bookGroupStub, holderEvent)

            // 限免会员卡
            limitCardHolder = ShelfTopLimitCardHolder(limitCardGroupStub, reload, holderEvent)

            // banner
            bannerHolder = ShelfTopBannerViewHolder(bannerGroupStub, holderEvent)
        }
    }

    override fun bindData(view: View?, resp: ProtocolData.Response_3525?) {
        // Returns when the stub has not been inflated yet, or when resp is null; in both cases the
        // sub-holders keep whatever they showed before.
        if (!hasView()) return

        resp ?: return

        // 广告
        watchAdHolder?.updateData(resp.videoTaskInfo)

        // The same sensorsData value feeds the book holder, the banner referrer and the countdown
        // event below.
        val sensorsData = resp.sensorsData
        bookHolder?.sensorsData = sensorsData
        // 推荐
        bookHolder?.setData(resp.topRes?.topBooks)

        // 充值套餐
        rechargeHolder?.paySource = resp.topRes?.paySource
        rechargeHolder?.updateData(resp.topRes?.chargeItem)

        // 充值卡
        cardHolder?.updateData(resp.topRes?.cardInfo)
        // 会员
        svipHolder?.updateData(resp.topRes?.svipItem)

        // 限免会员卡
        limitCardHolder?.setData(resp.topRes?.cardFreeBearLimit)

        // banner
        bannerHolder?.referrer = sensorsData
        bannerHolder?.setData(resp.topRes?.topBookActivity)

        // Reports the countdown event with true after each full bind, in contrast to the false
        // sent by onRechargeDismiss.
        EventTracker.trackCountdown(
            binding?.root,
            null,
            0,
            "",
            sensorsData,
            TrackingConstants.shelfTop.positionId,
            true
        )
    }

    /**
     * Shared by every sub-holder that starts a purchase; onRechargeSuccess schedules the staged
     * reloads and onRechargeDismiss sends the countdown event.
     */
    interface RechargeEvents {
        fun onRechargeSuccess()

        fun onRechargeDismiss()
    }

    /**
     * Showing and hiding are forwarded to every sub-holder. The book and banner holders, which
     * inflate a plain ViewStub, show again by binding their data anew.
     */
    override fun onShown() {
        bookHolder?.onShown()
        rechargeHolder?.show6()
        watchAdHolder?.show6()
        cardHolder?.show6()
        svipHolder?.show6()
        bannerHolder?.refresh()
    }

    /**
     * Hides the watch-ad, recharge, book, card, svip and banner holders.
     */
    override fun onHidden() {
        watchAdHolder?.hide()
        rechargeHolder?.hide()
        bookHolder?.hide()
        cardHolder?.hide()
        svipHolder?.hide()
        bannerHolder?.hide()
    }
}
