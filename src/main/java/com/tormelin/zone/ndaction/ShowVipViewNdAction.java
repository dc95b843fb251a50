/*
 * Opens a VIP payment view from a web action. It shows a waiting indicator and requests protocol
 * 10301 with action 12 from the server. On the response it hides the indicator, then either passes
 * the data and the requested selectIndex to showVipPayResponse or shows the server's error
 * message. The request is asynchronous, so handleWebAction returns 0 before any response arrives.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

public class ShowVipViewNdAction extends ActionHandler {
    public ShowVipViewNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView view, ActionRequest actionRequest, NdActionHandler handler) {
        // The indicator is shown through com.tormelin.frame.activity.BaseActivity but hidden
        // through com.tormelin.BaseActivity, so it is hidden only when the activity is an instance
        // of the latter.
        Activity _activity = getActivity();
        if (_activity instanceof BaseActivity) {
            ((BaseActivity) _activity).showWaiting(0);
        }

        // selectIndex stays 0 when the parameter is missing or is not an integer, because the
        // parse error is caught.
        int selectIndex = 0;
        try {
            selectIndex = Integer.valueOf(actionRequest.getParam("selectIndex"));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        final int finalSelectIndex = selectIndex;

        NetWriter netWriter = new NetWriter();
        netWriter.append("action", 12);
        String url = netWriter.url(10301);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_10301.class;
        builder.tag = 10301;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_10301>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_10301 response) {
                        if (_activity instanceof com.tormelin.BaseActivity) {
                            ((com.tormelin.BaseActivity) _activity).hideWaiting();
                        }
                        // A null response returns after the indicator is hidden, with no message
                        // shown.
                        if (response == null) {
                            return;
                        }
                        // Only resultState 10000 counts as success; any other value shows errMsg.
                        if (10000 == response.resultState) {
                            showVipPayResponse(_activity, response, finalSelectIndex, actionRequest);
                        } else {
                            if (_activity instanceof com.tormelin.BaseActivity) {
                                ((com.tormelin.BaseActivity) _activity).showMessage(response.errMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        // Network errors hide the indicator and show a message based on the error
                        // code.
                        if (_activity instanceof com.tormelin.BaseActivity) {
                            ((com.tormelin.BaseActivity) _activity).hideWaiting();
                            ((com.tormelin.BaseActivity) _activity).showErrorMessage(errorCode);
                        }
                    }
                };
        builder.get();

        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "showvippayview";
    }


    public final void showVipPayResponse(Activity activity, ProtocolData.Response_10301 response_10301, int selectIndex, ActionRequest actionRequest) {
    }
}
