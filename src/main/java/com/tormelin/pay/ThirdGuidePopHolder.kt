package com.tormelin.pay

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen
import com.tormelin.netprotocol.data.ThirdPaymentGuidePopVo
import com.tormelin.utilfile.view.getRelativeTop
import app.text2.StringUtils
import java.lang.ref.WeakReference

/**
 * 第三方支付引导弹窗：显示 3707 / 20002 返回的引导文案，停在所指支付方式的上方 offsetY 处；
 * 触摸即消失，不拦截事件。
 */
class ThirdGuidePopHolder @JvmOverloads constructor(
    val activity: FragmentActivity,
    viewStub: AsyncViewStub,
    private val offsetY: Int = 0,
) : AsyncViewStubHolder<ThirdPaymentGuidePopVo>(viewStub), PayLayer {

    private var target: WeakReference<View>? = null

    override fun isDataValid(data: ThirdPaymentGuidePopVo?): Boolean {
        return data != null && (!StringUtils.isEmpty(data.imgUrl) || !StringUtils.isEmpty(data.extraText))
    }

    override fun bindData(parent: View?, data: ThirdPaymentGuidePopVo?) {
        val view = parent ?: return
        if (view is TextView) {
            view.text = data?.extraText
        }
        placeAboveTarget(view)
    }

    /** 弹窗停在 targetView 上方。 */
    fun attachPopTo(targetView: View) {
        target = WeakReference(targetView)
        getHostView()?.let { placeAboveTarget(it) }
    }

    fun showNewShop(targetView: View, data: Response_20002_NewShopScreen) {
        attachPopTo(targetView)
        updateData(data.thirdGuidePop)
    }

    private fun placeAboveTarget(view: View) {
        val targetView = target?.get() ?: return
        val parent = view.parent as? View ?: return
        view.translationY = (getRelativeTop(targetView, parent) - view.height - offsetY).toFloat()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isShown()) {
            release()
        }
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    override fun release() {
        hideView()
    }
}
