/*
 * Loads the paged favorites list (protocol 130) and removes foot marks (protocol 131) over HTTP,
 * reporting each outcome through a listener. pageIndex and pageSize are state shared across calls:
 * refresh restarts at page 1, loadPage with next moves forward, and a failed forward load steps
 * back. Both requests use force pull and treat only resultState 10000 as success.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_130_BookItem;
import com.tormelin.netprotocol.netreader.NetWriter;

public class FavoriteDataLoader {

    /**
     * 1-based page number sent as pi; any non-next load sets it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Page length sent as ps on every load.
     */
    public int pageSize = 20;

    public interface PageListener{
        void onPageLoaded(ProtocolData.Response_130 response);
        void onError(String errMsg);
    }

    public interface ActionListener{
        void onSuccess();
        void onError(String errMsg);
    }

    public void refresh(PageListener listener) {
        loadPage(false, listener);
    }

    /**
     * next advances pageIndex before the request and a failed next-page load rolls it back, so the
     * following call asks for that page again.
     */
    public void loadPage(final boolean next, final PageListener listener) {
        if (next) {
            pageIndex ++;
        } else {
            pageIndex = 1;
        }

        NetWriter netWriter = new NetWriter();
        // Because the counter changes before the request, two next calls made before either
        // answers ask for consecutive pages, e.g. pages 3 and 4 when starting from 2.
        netWriter.append("pi", pageIndex);
        netWriter.append("ps", pageSize);
        String url = netWriter.url(130);
        HttpHelper.Builder<ProtocolData.Response_130> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_130.class;
        builder
                .setForcePull(true)
                .setTag(130).setUrl(url)
                .setCallback(new HttpCallback<ProtocolData.Response_130>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_130 result) {
                        // Only a non-null result with resultState 10000 counts as a loaded page;
                        // anything else becomes an error carrying the server errMsg or "null
                        // result".
                        if (result != null && result.resultState == 10000) {
                            if (listener != null) {
                                listener.onPageLoaded((ProtocolData.Response_130) result);
                            }
                        } else {
                            if (next) {
                                // E.g. pageIndex 2, a next call asks for 3, the server rejects it,
                                // and pageIndex returns to 2.
                                pageIndex --;
                            }
                            if (listener != null) {
                                listener.onError(result == null ? "null result" : result.errMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(int tag, @Nullable Throwable e) {
                        if (next) {
                            pageIndex --;
                        }
                        if (listener != null) {
                            // Transport failures give the listener an empty message, so callers
                            // cannot tell them apart by text.
                            listener.onError("");
                        }
                    }
                })
                .get();
    }

    /**
     * Deletes the foot mark of one book by its bookId; with isClear the request also carries
     * value=-1, otherwise only BookId is sent. The success rule matches loadPage, and pageIndex is
     * left untouched.
     */
    public void deleteFootMark(boolean isClear, Response_130_BookItem book, final ActionListener listener) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", book.bookId);
        if (isClear) {
            netWriter.append("value", -1);
        }
        String url = netWriter.url(131);
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder
                .setForcePull(true)
                .setTag(131).setUrl(url)
                .setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onError(int tag, @Nullable Throwable e) {
                        if (listener != null) {
                            listener.onError("");
                        }
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse result) {
                        if (result != null && result.resultState == 10000) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(result == null ? "null result" : result.errMsg);
                            }
                        }
                    }
                })
                .get();
    }
}
