/*
 * Wraps three HTTP requests for the points shop: the send address, the exchange of one item, and
 * paged item lists. Each request is built with HttpRequestFactory, forced to pull, and answered
 * through an interface callback. Every handler treats a resultState of 10000 as success. Paging
 * state lives in pageIndex and pageSize: loadNextPage moves forward before loading, a failed load
 * steps back, and stepping back never drops below 1.
 */
package com.tormelin.integral.exchange;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.List;

public class JiFenShopApi {

    public interface ExchangeCallback {
        void onResult(boolean success, boolean needJiFen, String msg);
    }

    public interface ShopListCallback {
        void onLoaded(boolean success, List<ProtocolData.JiFenShopItem> shopItems, boolean isLastPage);
    }

    public interface AddressCallback {
        void onAddressLoaded(AddressInfo info);
        void onError(String message);
    }

    /**
     * 1-based page number sent as pi; it starts at 1 and is changed by loadNextPage and
     * decrementPageIndex.
     */
    public int pageIndex = 1;
    /**
     * Items per page, sent as ps.
     */
    public int pageSize = 40;

    /**
     * A successful response is copied into a new AddressInfo from the send fields. Otherwise
     * onError receives the server errMsg, or "errorCode:" plus the code on transport failure. A
     * null callback is skipped.
     */
    public void loadSendAddress(AddressCallback callback){
        String url = UrlFactory.buildUrl(3516);

        HttpRequestFactory.<ProtocolData.Response_3516>create(HttpHelper.Companion)
            .setTag(3516)
            .setForcePull(true)
            .setUrl(url)
            .setDataClass(ProtocolData.Response_3516.class)
            .setCallback(new HttpCallback<ProtocolData.Response_3516>(0) {
                @Override
                public void onError(int errorCode, @Nullable Throwable e) {
                    if (callback == null) {
                        return;
                    }

                    callback.onError("errorCode:" + errorCode);
                }

                @Override
                public void onPulled(@Nullable ProtocolData.Response_3516 data) {
                    if (callback == null) {
                        return;
                    }

                    if (data.resultState == 10000) {
                        AddressInfo info = new AddressInfo();
                        info.address = data.sendAddress;
                        info.name = data.sendName;
                        info.phone = data.sendPhone;
                        callback.onAddressLoaded(info);
                    } else {
                        callback.onError(data.errMsg);
                    }
                }
            }).get();
    }

    /**
     * Sends the item's id as ShopItemId; a transport error reports failure with needJiFen false
     * and an empty message.
     */
    public void exchangeItem(ProtocolData.JiFenShopItem item, ExchangeCallback callback) {
        NetWriter writer = new NetWriter();
        writer.append("ShopItemId", item.id);
        String url = writer.url(3508);

        HttpRequestFactory.<ProtocolData.BaseResponse>create(HttpHelper.Companion)
            .setTag(3508)
            .setForcePull(true)
            .setUrl(url)
            .setDataClass(ProtocolData.BaseResponse.class)
            .setCallback(new HttpCallback<ProtocolData.BaseResponse>(0) {
                @Override
                public void onError(int errorCode, @Nullable Throwable e) {
                    if (null != callback) {
                        callback.onResult(false, false, "");
                    }
                }

                @Override
                public void onPulled(@Nullable ProtocolData.BaseResponse data) {
                    if (callback == null) {
                        return;
                    }

                    // resultState 10000 counts as success, and 10014 sets needJiFen, which
                    // ExchangeResultCallback uses to show the insufficient-points dialog instead
                    // of a toast.
                    boolean isExchangeSuccess = 10000 == data.resultState;

                    if (isExchangeSuccess) {
                        // Announces the credit change only on success, before the caller is told.
                        ActivityMonitor.notifyCreditChanged();
                    }

                    callback.onResult(isExchangeSuccess, data.resultState == 10014, data.errMsg);
                }
            })
            .get();
    }


    /**
     * Loads the page currently in pageIndex without advancing it; loadNextPage is the way to move
     * forward.
     */
    public void loadShopItems(ShopListCallback callback){
        NetWriter writer = new NetWriter();
        writer.append("pi", pageIndex);
        writer.append("ps", pageSize);
        String url = writer.url(3504);

        HttpRequestFactory.<ProtocolData.Response_3504>create(HttpHelper.Companion)
                .setTag(3504)
                .setForcePull(true)
                .setUrl(url)
                .setDataClass(ProtocolData.Response_3504.class)
                .setCallback(new HttpCallback<ProtocolData.Response_3504>(0) {
                    @Override
                    public void onError(int errorCode, @Nullable Throwable e) {
                        // Undoes the advance made by loadNextPage so a retry requests the same
                        // page again.
                        decrementPageIndex();
                        if (callback != null) {
                            callback.onLoaded(false, null, false);
                        }
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3504 data) {
                        if (data.resultState == 10000) {
                            if (null != callback) {
                                // isLastPage is true once allPageCount is at or below pageIndex;
                                // for example, allPageCount 3 with pageIndex 3 gives true, and
                                // pageIndex 2 gives false.
                                callback.onLoaded(true, data.items, data.allPageCount <= pageIndex);
                            }
                        } else {
                            if (null != callback) {
                                callback.onLoaded(false, null, false);
                            }
                            // Unlike onError, here the callback runs before the index steps back,
                            // so a callback reading pageIndex still sees the failed page.
                            decrementPageIndex();
                        }
                    }
                })
                .get();
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(ShopListCallback callback) {
        // Advances first so the request uses the new page; a failure inside loadShopItems steps it
        // back.
        pageIndex++;
        loadShopItems(callback);
    }

    public final void decrementPageIndex() {
        // Keeps the index at 1 or above, so a failed first page leaves it at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Static forms of decrementPageIndex and a pageIndex read that take the instance as an
     * argument.
     */
    public static void rollbackPageIndex(JiFenShopApi api) {
        api.decrementPageIndex();
    }

    public static int getPageIndex(JiFenShopApi api) {
        return api.pageIndex;
    }
}
