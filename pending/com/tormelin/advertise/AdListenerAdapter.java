/*
 * Adapts ad events to a small AdCallback. A load success or failure becomes onComplete or
 * onFailed, and a failure also shows a toast. A cancel reaches only cancel-capable callbacks. A
 * verify event sends a request tagged 1025, and a result of 10000 yields onSuccess. Handlers that
 * use the callback tolerate it being null.
 */
package com.tormelin.advertise;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import utils.StringResources;

public class AdListenerAdapter implements AdEventListener {
    /**
     * May be null, as with the no-argument constructor; each handler then only shows toasts or
     * does nothing.
     */
    public AdCallback callback;

    public AdListenerAdapter(AdCallback weakAdCallback) {
        this.callback = weakAdCallback;
    }

    public static AdCallback getCallback(AdListenerAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public void onAdRequested() {

    }

    @Override
    public void onAdFailed(int error, String message) {
        AdCallback adCallback = callback;
        if (adCallback != null) {
            // onFailed is delivered before onComplete, so the callback learns of the failure
            // before the load is reported as ended.
            adCallback.onFailed();
            callback.onComplete();
        }

        // Error code 3 picks the no-ad message and any other code the generic loading-failure
        // message; the toast appears even when no callback is set.
        if (error == 3) {
            ToastUtil.showToast(StringResources.getString(R.string.no_ad_message));
        } else {
            ToastUtil.showToast(StringResources.getString(R.string.ad_loading_fail));
        }
    }

    @Override
    public void onAdLoaded() {
        AdCallback adCallback = callback;
        if (adCallback != null) {
            adCallback.onComplete();
        }
    }

    public AdListenerAdapter() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdCancel() {
        AdCallback adCallback = callback;
        // A plain AdCallback ignores cancellation; only one implementing CancelableAdCallback
        // receives cancelAd.
        if (adCallback instanceof CancelableAdCallback) {
            ((CancelableAdCallback) adCallback).cancelAd();
        }
    }

    @Override
    public void onAdVerify(String admobId, String appKey, int adTag) {
        // A null or empty id skips the request, so no verification result ever reaches the
        // callback.
        if (!TextUtils.isEmpty(admobId)) {
            NetWriter writer = new NetWriter();
            writer.append("AdmobID", admobId);
            String url = writer.url(1025);
            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.tag = 1025;
            builder.url = url;
            builder.dataClass = ProtocolData.BaseResponse.class;
            builder.forcePull = true;
            builder.callback = new HttpCallback<ProtocolData.BaseResponse>() {
                @Override
                public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                    // The server message is toasted whatever the outcome; only result state 10000
                    // counts as a verified reward, and the callback field is read at reply time.
                    ToastUtil.showToast(response.errMsg);
                    if (response.resultState == 10000) {
                        AdCallback adCallback = AdListenerAdapter.this.callback;
                        if (adCallback != null) {
                            adCallback.onSuccess();
                        }
                    }
                }

                @Override
                public void onError(int headerCode, @Nullable Throwable throwable) {
                }
            };
            builder.get();
        }
    }

    public interface AdCallback {
        /**
         * 广告加载结束
         */
        void onComplete();

        /**
         * 获取成功
         */
        void onSuccess();

        /**
         * 获取失败
         */
        void onFailed();
    }

    public interface CancelableAdCallback extends AdCallback {
        void cancelAd();
    }
}
