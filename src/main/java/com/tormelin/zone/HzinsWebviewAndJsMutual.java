/*
 * Lets JavaScript in a WebView start an Alipay payment while holding the host activity only
 * through a weak reference, so the bridge doesn't keep it alive. aliPay starts the payment through
 * PayHelper and hands a successful result to the host if it is a CDWebViewActivity, and shows a
 * toast if the payment can't start. Once release drops the reference, calls return without paying.
 */
package com.tormelin.zone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;

import java.lang.ref.WeakReference;

import payment.PayApi;
import app.recharge.PayHelper;

/**
 * webview与js的交互类，不要将一下代码混淆，否则网页无法索引到方法
 * 
 * 
 */
@SuppressLint("DefaultLocale")
public class HzinsWebviewAndJsMutual {

	/**
	 * 所在的Activity
	 */
	private WeakReference<Activity> act;

	public HzinsWebviewAndJsMutual(Activity act) {
		this.act = new WeakReference<Activity>(act);
	}

	/**
	 * 支付宝付款
	 */
	@JavascriptInterface
	public void aliPay(String orderInfo) {

		if (act == null || act.get() == null)
			return;

		boolean started = PayHelper.payWithAlipay(act.get(), orderInfo, new PayApi.PayCallback() {
			@Override
			public void onResult(PayApi.PayResult response) {
				if(response.success && act != null && act.get() != null) {
					Activity activity = act.get();
					if(activity instanceof CDWebViewActivity) {
						((CDWebViewActivity)activity).notifyPayState(response.result);
					}
				}
			}
		});
		if(!started) {
			ToastUtil.showToast(R.string.ipay_alipay_not_installed);
		}

	}


	public void release() {
		act = null;
	}
}
