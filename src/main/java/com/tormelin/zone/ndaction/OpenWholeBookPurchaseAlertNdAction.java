/*
 * Fetches whole-book purchase info through FullBookBuyDialog2.requestFullBookInfo and shows a
 * FullBookBuyDialog2 built from the response.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils2;
import app.text2.StringUtils;

import com.tormelin.bookread.text.FullBookBuyDialog2;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;

public class OpenWholeBookPurchaseAlertNdAction extends ActionHandler {

    @Override
    public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
        String bookId = request.getParam("bookid");
        // A missing bookid returns -1 before any request. Otherwise 0 is returned whatever the
        // fetch yields, and the outcome is handled only in the callback.
        if (StringUtils.isEmpty(bookId))
            return -1;

        FullBookBuyDialog2.requestFullBookInfo(bookId, new HttpCallback<ProtocolData.Response_40122>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40122 responseData) {
                // The activity is checked again here because it may have been destroyed while the
                // request ran. A null response is dropped without any message.
                if (DeviceUtils2.isActivityDestroyed(getActivity()) || responseData == null) {
                    return;
                }

                // Result state 10000 opens the dialog, and any other state shows the server's
                // errMsg. Transport errors show the numeric error code instead.
                if (responseData.resultState == 10000) {
                    new FullBookBuyDialog2(
                            getActivity(), bookId, responseData, handler).show();
                } else {
                    ToastUtil.showText(responseData.errMsg);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                ToastUtil.showText("errorCode:" + errorCode);
            }
        });
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        return handleWebAction(null, request, handler);
    }

    @Override
    public String getActionName() {
        return "openwholebookpurchasealert";
    }
}
