/*
 * Fetches two paged lists over HTTP: log items (request 3506) and log details (request 3507), each
 * with its own page index. Each request builds its query with NetWriter from the current index and
 * size and sends a GET through HttpHelper. On success it reports the items plus whether the last
 * page was reached. The index fields are read when the request is built and changed again inside
 * the asynchronous callbacks.
 */
package log.paging;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LogItem;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.List;

public class PagedLogFetcher {

    public interface LogListCallback {
        void onLogsLoaded(List<LogItem> logs, boolean endReached);
    }

    public interface ResponseCallback {
        void onResponseLoaded(ProtocolData.Response_3507 response, boolean endReached);
    }

    /**
     * Page indices start at 1. A call with loadMore false requests the current index as is, and
     * nothing here resets it to 1.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    public int detailPageIndex = 1;
    public int detailPageSize = 20;

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 发起日志列表分页网络请求
     * @param loadMore true 表示先翻到下一页再请求
     */
    public void requestLogs(boolean loadMore, final LogListCallback callback) {
        // The index goes up before the request is sent, and a failed load-more moves it back, so
        // the next call asks for that page again.
        if (loadMore) {
            pageIndex++;
        }

        NetWriter writer = new NetWriter();
        writer.append("pi", pageIndex);
        writer.append("ps", pageSize);

        String url = writer.url(3506);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3506.class;
        builder.url = url;
        builder.tag = 3506;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_3506>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3506 response) {
                // Only a non-null response with resultState 10000 counts as success. Anything
                // else, like onError, undoes a load-more increment.
                if (response != null && response.resultState == 10000) {
                    // With a null callback the successful result is dropped, but the advanced
                    // index is kept.
                    if (callback != null) {
                        // 把返回数据和是否到底回调回去
                        boolean endReached = response.logItems.size() < pageSize;
                        callback.onLogsLoaded(response.logItems, endReached);
                    }
                } else if (loadMore) {
                    pageIndex--;
                }
            }

            @Override
            public void onError(int i, @Nullable Throwable throwable) {
                if (loadMore) {
                    pageIndex--;
                }
            }
        };

        builder.get();
    }

    /**
     * 发起日志详情分页网络请求
     * @param loadMore true 表示先翻到下一页再请求
     */
    public void requestDetails(boolean loadMore, final ResponseCallback callback) {
        // Follows the same paging rules as requestLogs, using detailPageIndex and detailPageSize.
        // The callback receives the whole response rather than just the list.
        if (loadMore) {
            detailPageIndex++;
        }

        NetWriter writer = new NetWriter();
        writer.append("pi", detailPageIndex);
        writer.append("ps", detailPageSize);

        String url = writer.url(3507);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3507.class;
        builder.url = url;
        builder.tag = 3507;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_3507>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3507 response) {
                if (response != null && response.resultState == 10000) {
                    if (callback != null) {
                        boolean endReached = response.logItems.size() < detailPageSize;
                        callback.onResponseLoaded(response, endReached);
                    }
                } else if (loadMore) {
                    detailPageIndex--;
                }
            }

            @Override
            public void onError(int i, @Nullable Throwable throwable) {
                if (loadMore) {
                    detailPageIndex--;
                }
            }
        };

        builder.get();
    }
}
