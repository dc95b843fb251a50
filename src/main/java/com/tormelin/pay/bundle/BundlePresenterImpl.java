/*
 * Fetches the bundle response over HTTP and routes the outcome to the attached view. requestBundle
 * builds a GET URL from optional parameters and shows a waiting indicator when asked to. Its
 * callbacks read the view again before hiding the indicator and showing either the bundle or an
 * error.
 */
package com.tormelin.pay.bundle;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import analytics.CrashReporter;

import app.http.TimeListener;
import app.mvp.BaseModel;
import app.mvp.BasePresenter;
import app.mvp.PresenterView;

public class BundlePresenterImpl extends BasePresenter<BundleContracts.BundleView, BaseModel> implements BundleContracts.BundlePresenter {


    public BundlePresenterImpl(BundleContracts.BundleView view) {
        super(view);
    }

    /**
     * No model is created; requestBundle builds its request directly through HttpRequestFactory.
     */
    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void requestBundle(String bookId, String pageSource, boolean showWaiting) {

        BundleContracts.BundleView view = getView();
        // Without an attached view nothing is shown and no request is sent.
        if (null == view) {
            return;
        }

        if (showWaiting) {
            showWaiting();
        }

        NetWriter netWriter = new NetWriter();
        // Empty or null values are left out of the query, so with bookId "" the URL carries only
        // pageSource.
        if (!TextUtils.isEmpty(pageSource)) {
            netWriter.append("pageSource", pageSource);
        }

        if (!TextUtils.isEmpty(bookId)) {
            netWriter.append("bookid", bookId);
        }

        String url = netWriter.url(3708);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3708.class;
        builder.tag = 3708;
        builder.url = url;
        builder.forcePull = true;
        builder.listener = new TimeListener() {

            @Override
            public void onRequestSuccessTime(long l) {
                CrashReporter.reportDuration(40000012L, l);
            }

            @Override
            public void onRequestTime(long l) {
            }
        };
        builder.callback = new HttpCallback<ProtocolData.Response_3708>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3708 response) {
                BundleContracts.BundleView bundleView = getView();
                if (null == bundleView) {
                    return;
                }

                // Hiding runs even when showWaiting was false, and before the null check, so a
                // null response still clears the indicator but shows nothing else.
                bundleView.hideWaiting();
                if (null == response) {
                    return;
                }

                // Only resultState 10000 reaches showBundle; any other value, such as 10001, shows
                // the response's errMsg instead.
                if (response.resultState == 10000) {
                    bundleView.showBundle(response);
                } else {
                    bundleView.showMessage(response.errMsg);
                }
            }


            @Override
            public void onError(int resultCode, @Nullable Throwable e) {
                BundleContracts.BundleView view = getView();
                if (null == view) {
                    return;
                }

                view.hideWaiting();
                view.showErrorMessage(resultCode);
            }
        };
        builder.get();
    }

    /**
     * The cast throws ClassCastException when the given view does not implement BundleView.
     */
    public BundlePresenterImpl(PresenterView view) {
        super((BundleContracts.BundleView) view);
    }
}
