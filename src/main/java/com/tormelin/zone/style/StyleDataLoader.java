/*
 * Loads paged form data for a tab, with at most one request per tab in runningTasks under the key
 * keyOf(tabIndex). loadWithAction is the entry point. It skips the load while a request for the
 * same tab is pending, builds page parameters and parses the action URL. For readbyte or
 * readcomment actions, it hands a listener to NdActionUtils, whose callback runs requestForm.
 * requestForm force-pulls the URL, registers the handle when the request starts, and on response
 * picks a form, advances the pagination, appends the form to the FormView and notifies the
 * LoadCallback. The handle is removed again once the request finishes or fails.
 */
package com.tormelin.zone.style;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ActivityUtils;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionUtils;
import com.tormelin.zone.ndaction.ReadBtyeNdAction;
import com.tormelin.zone.ndaction.ReadCommentNdAction;
import com.tormelin.zone.style.view.FormView;

import app.file.FileUtils;
import app.http.RequestHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StyleDataLoader {

    /**
     * onLoadFailed covers a null response or a network error. onLoadSucceeded is called only when
     * a pagination object exists, and its form may be null on an empty page.
     */
    public interface LoadCallback {
        void onLoadFailed(StylePagination pagination);

        void onLoadSucceeded(StylePagination pagination, ProtocolData.PortalForm form);
    }

    /**
     * Filled in onRequestStart and emptied by onPulled, onError or cancelAll. loadWithAction reads
     * it to avoid starting a second request for the same tab.
     */
    public HashMap<String, RequestHandle> runningTasks;//进行中的请求, 以页面的tabindex为key
    public Context context;

    public StyleDataLoader(Context context) {
        this.context = context;
        runningTasks = new HashMap<>();
    }

    /**
     * Cancels each stored handle, skipping a handle that is both canceled and executed, then
     * clears the map so later loads for any tab are not held back by old entries.
     */
    public void cancelAll() {
        if (runningTasks == null || runningTasks.isEmpty())
            return;

        for (Map.Entry<String, RequestHandle> entry : runningTasks.entrySet()) {
            if (entry == null)
                continue;

            RequestHandle handle = entry.getValue();
            if (handle == null)
                continue;

            if (handle.isCanceled() && handle.isExecuted())
                continue;

            handle.cancel();
        }
        runningTasks.clear();
    }


    /**
     * Example: tab 3 gives the key "3". The same key is used for the guard in loadWithAction and
     * for removal in the callbacks.
     */
    public final String keyOf(int tabIndex) {
        return String.valueOf(tabIndex);
    }

    public final void requestForm(HttpHelper http, final ContentValues values, final StylePagination stylePagination,
                             final LoadCallback callback, final String key,
                             int tabIndex, ActionHandler.ActionRequest actionUrl) {
        // With no HttpHelper, the call returns without notifying the callback and without touching
        // runningTasks.
        if (http == null)
            return;

        // Without a pagination object this counts as the first page. Only the first page (index 0
        // or below) gets a cache file path. The old file is deleted and the response is saved
        // there, while later pages are not written to disk.
        int index = stylePagination != null ? stylePagination.pageIndex : 0;
        // actionUrl is dereferenced here whenever the page index is 0 or below, so it must not be
        // null for a first-page load.
        final String filePath = index <= 0 ? DataCacheUtil.getNdDataPath(tabIndex, null, actionUrl.toContentValues(), ProtocolData.Response_8001.class) : null;
        if (!TextUtils.isEmpty(filePath))
            FileUtils.deletePath(filePath);

        String url = StyleHelper.buildUrlWithParams(actionUrl.getUrl(), values);
        // The request is always forced to the network and tagged with the tab index. values
        // carries the page parameters built in loadWithAction.
        http.<ProtocolData.Response_8001>builder().setDataClass(ProtocolData.Response_8001.class).setForcePull(true).setTag(tabIndex).setUrl(url)
                .setFilePath(filePath).setCallback(new HttpCallback<ProtocolData.Response_8001>() {
                    @Override
                    public void onRequestStart(@NonNull RequestHandle handle) {
                        // Registering the handle on start is what lets loadWithAction see that
                        // this tab has a request in flight.
                        if (runningTasks != null)
                            runningTasks.put(key, handle);
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_8001 response) {
                        if (response != null) {
                            ProtocolData.PortalForm portalForm = null;
                            if (response.formList != null && !response.formList.isEmpty()) {
                                // Example: tabIndex 2 with three forms picks formList[2]. tabIndex
                                // 5, a negative index or no pagination falls back to formList[0].
                                // A null or empty list leaves the form null.
                                if (stylePagination != null && stylePagination.tabIndex >= 0 && stylePagination.tabIndex < response.formList.size())//正常情况下前后端tabindex对应
                                    portalForm = response.formList.get(stylePagination.tabIndex);
                                else
                                    portalForm = response.formList.get(0);
                            }
                            //处理分页数据
                            if (stylePagination != null) {
                                ArrayList<ProtocolData.PortalItem_BaseStyle> columnList = portalForm != null ? portalForm.dataItemList : null;//首次加载判断是否为空,进入空页面
                                // An empty page freezes recordNum at pageIndex × pageSize, for
                                // example 3 × 20 = 60, and leaves pageIndex unchanged. A null form
                                // counts as an empty page.
                                if (portalForm == null || columnList == null || columnList.isEmpty()) {
                                    stylePagination.recordNum = stylePagination.pageIndex * stylePagination.pageSize;
                                } else {
                                    // Example: pageIndex 0 becomes 1 after a non-empty first page,
                                    // so the next loadWithAction asks for page 2 through pageIndex
                                    // + 1.
                                    stylePagination.pageIndex += 1;

                                    if (stylePagination.formView != null) {
                                        // The form is appended at the end and loading is marked
                                        // finished. This step is skipped when the pagination has
                                        // no FormView.
                                        stylePagination.formView.appendForm(portalForm, FormView.AppendTo.END);
                                        stylePagination.formView.finishLoading(true);
                                    }
                                }

                                // Reached for empty pages too. A non-null response with a null
                                // pagination calls neither callback.
                                if (callback != null)
                                    callback.onLoadSucceeded(stylePagination, portalForm);
                            }
                        } else {
                            if (callback != null)
                                callback.onLoadFailed(stylePagination);
                        }

                        // Removing the key here, after either outcome, lets the next load for this
                        // tab start.
                        if (runningTasks != null)
                            runningTasks.remove(key);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        // The error code and throwable are not passed on; the callback only
                        // receives the pagination.
                        if (callback != null)
                            callback.onLoadFailed(stylePagination);

                        if (runningTasks != null)
                            runningTasks.remove(key);
                    }
                }).get();
    }

    /**
     * 通用的加载刷新页面数据
     */
    public synchronized void load(final HttpHelper http, final StylePagination stylePagination, final LoadCallback callback) {
        // Passing null makes loadWithAction fall back to the pagination's listButtonAction.
        loadWithAction(http, stylePagination, callback, null);
    }

    public synchronized void loadWithAction(final HttpHelper http, final StylePagination stylePagination, final LoadCallback callback, String actionUrl) {
        // stylePagination is dereferenced at once, so it must not be null. Both entry points
        // synchronize on this loader.
        final String key = keyOf(stylePagination.tabIndex);
        RequestHandle oldTask = null; //是否请求正在进行中
        if (runningTasks != null && runningTasks.containsKey(key))
            oldTask = runningTasks.get(key);
        // The skip is silent, with no callback. A stored handle that is executed and not canceled
        // does not block a new request for the tab.
        if (oldTask != null && (oldTask.isCanceled() || !oldTask.isExecuted())) // 任务已取消或尚未执行完
            return;

        if (TextUtils.isEmpty(actionUrl))
            actionUrl = stylePagination.listButtonAction;

        // Requests the page after the current one. Example: pageIndex 0 with pageSize 20 asks for
        // page 1 with 20 items.
        ContentValues values = StyleHelper.buildPageParams(stylePagination.pageIndex + 1, stylePagination.pageSize);

        // Only the readbyte and readcomment actions lead to a request. Any other action, or one
        // that fails to parse, ends the call without calling the callback.
        ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.parse(actionUrl, null);
        if (actionRequest != null && "readbyte".equals(actionRequest.getAction())) {

            // The listener receives a tab index and an ActionRequest from NdActionUtils and passes
            // those to requestForm, not the ones computed here. The activity is found from the
            // loader's context.
            NdActionUtils.readByte(
                    ActivityUtils.getActivity(context),
                    actionUrl,
                    new ReadBtyeNdAction.ReadListener() {
                        @Override
                        public boolean onReadBytes(int tabIndex, ActionHandler.ActionRequest actionRequest) {
                            requestForm(http, values, stylePagination, callback, key, tabIndex, actionRequest);
                            return true;
                        }
                    }
            );
        } else if (actionRequest != null && "readcomment".equals(actionRequest.getAction())) {

            // Same hand-off as readbyte, except that no activity is passed.
            NdActionUtils.readComment(
                    actionUrl,
                    new ReadCommentNdAction.CommentListener() {
                        @Override
                        public boolean onByteReading(int tabIndex, ActionHandler.ActionRequest actionRequest) {
                            requestForm(http, values, stylePagination, callback, key, tabIndex, actionRequest);
                            return true;
                        }
                    }
            );
        }
    }
}
