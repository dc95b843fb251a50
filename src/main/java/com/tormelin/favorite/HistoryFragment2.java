/*
 * Shows the user's reading history as a paged list fetched with server request 8102, with
 * pull-to-refresh, automatic load-more and an empty-state view that swaps places with the list.
 * requestPage builds the page query and sends it asynchronously, and its callback reaches the
 * fragment only through a weak reference. That callback hands the reply, or null on failure, to
 * onHistoryPageLoaded, which replaces or appends adapter rows, advances pageIndex and ends the
 * refresh or load-more. Long-pressing a row opens an options dialog, and a menu item offers
 * clearing everything. Both deletions send request 8103 synchronously on an IO thread first; only
 * on success do they update the local database, shelf read state and adapter, in that order across
 * background and UI threads. Item clicks open the row's link, and exposure tracking runs after a
 * first-page load and whenever scrolling stops.
 */
package com.tormelin.favorite;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tormelin.BookShelfHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.adapter.ReadingHistoryAdapter;
import app.bookdb.DatabaseHolder;
import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

import tracking.ClickTrackUtils;

import java.lang.ref.WeakReference;

public class HistoryFragment2 extends FavoriteBaseFragment implements OnRefreshLoadMoreListener {
    public ListView listView;
    public ReadingHistoryAdapter adapter;
    public View emptyView;
    public View contentLayout;
    public TextView emptyText;
    public TextView emptyDetailText;
    public ImageView emptyImage;
    public SmartRefreshLayout refreshLayout;
    public View rootView;
    public TextView titleText;
    /**
     * Read from the "favorites_amount" argument in onInit, and 0 when there are no arguments or
     * the key is absent.
     */
    public int favoritesAmount;

    /**
     * Modes accepted by showItemDialog: confirm deleting one record, confirm clearing all records,
     * or the long-press options list.
     */
    public final static int MODE_DELETE_ONE = 0;
    public final static int MODE_DELETE_ALL = 1;
    public final static int MODE_OPTIONS = 2;

    /**
     * States accepted by updateEmptyState; any other value leaves both views as they are.
     */
    public final static int PAGE_STATE_EMPTY = 1;
    public final static int PAGE_STATE_CONTENT = 2;

    /**
     * Opens the clicked record's link and logs a view event with its book id; a row that is not a
     * history record only gets the list-click tracking call.
     */
    public final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = parent.getItemAtPosition(position);

            if (object instanceof ProtocolData.ReadingHistoryItem) {
                ProtocolData.ReadingHistoryItem item = (ProtocolData.ReadingHistoryItem) object;

                openBookLink(activity, item);

                EventTracker.trackViewEventBasic(view, String.valueOf(item.bookId), null, TrackingConstants.historyChannelBookList.positionId);
            }

            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };
    /**
     * Last page that loaded successfully, 0 until the first success. onLoadMore asks for pageIndex
     * + 1, so a failed load-more retries the same page: after page 2 loads, a failure on page 3
     * leaves this at 2, and the next load-more requests 3 again.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    /**
     * Lets showView skip the visibility notice on the very first showing.
     */
    public boolean firstShow = true;

    public HistoryFragment2() {
        super(0);
    }

    @Override
    public void onInit(Bundle arguments) {
        // Inflated once here; getContentView returns this same root and initViews looks up every
        // view from it, so initViews must run after this line.
        rootView = View.inflate(activity, R.layout.label_nddata, null);

        if (arguments != null) {
            favoritesAmount = arguments.getInt("favorites_amount", 0);
        } else {
            favoritesAmount = 0;
        }

        initViews();
        // In this class onDestroyView requests page 1 without pull-refresh, so this call starts
        // the initial load with the waiting indicator shown.
        onDestroyView();
    }

    @Override
    public void onResume() {
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * 不见，但再次出现
     */
    @Override
    public void showView() {
        super.showView();

        // Skipping the first showing means only a return to an already shown page reports the root
        // as visible again.
        if (firstShow) {
            firstShow = false;
        } else {
            ClickTrackUtils.notifyActivityVisible(rootView, true);
        }
    }

    public final void trackExposure() {
        RecyclerViewHelper.exposeListViewChildren(listView);
    }

    public final void onHistoryPageLoaded(int page, boolean pullRefresh, ProtocolData.Response_8102 response) {
        // Pairs with showWaiting2 in requestPage, which shows the indicator under exactly this
        // condition.
        if (page == 1 && !pullRefresh) {
            hideWaiting2();
        }

        // A null response leaves the list and the page index unchanged, and ends the pull or
        // load-more that asked for it. The waiting indicator was already hidden above.
        if (response == null) {
            if (page == 1) refreshLayout.finishRefresh(false); else refreshLayout.finishLoadMore(false);
            return;
        }

        // 10000 is the success code, and pageIndex changes only here, so a failed page keeps the
        // last loaded page number.
        if (response.resultState == 10000) {
            pageIndex = page;

            boolean refresh = page == 1;
            // Page 1, whether from the first load or a pull, replaces all rows; later pages are
            // appended.
            if (refresh) {
                refreshLayout.finishRefresh();
                adapter.setDataArray(response.readingHistoryItems);
            } else {
                adapter.addDataArray(response.readingHistoryItems);

                // The server's page info decides whether more pages exist: pageIndex 3 of pageNum
                // 3 stops further load-more, while 2 of 3 leaves it enabled.
                if (response.pageInfo.pageIndex >= response.pageInfo.pageNum) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            // A successful page 1 with no rows shows the empty view instead of the list.
            updateEmptyState(adapter != null && adapter.getCount() > 0 ? PAGE_STATE_CONTENT : PAGE_STATE_EMPTY);

            if (refresh) {
                // Exposure is tracked here only after a page-1 load, posted to run on the UI
                // thread; appended rows are tracked when scrolling stops.
                ActivityRunner.runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        trackExposure();
                    }
                });
            }
        } else {
            // A non-success reply shows the server's message and ends the pending refresh or
            // load-more as failed, without touching the rows or pageIndex.
            ToastUtil.showToast(response.errMsg);
            if (page == 1) refreshLayout.finishRefresh(false); else refreshLayout.finishLoadMore(false);
        }
    }

    public final void initViews() {
        refreshLayout = rootView.findViewById(R.id.refresh_group);
        // Pull-down refresh and load-more call back into this fragment through onRefresh and
        // onLoadMore, with auto load-more enabled.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        emptyView = rootView.findViewById(R.id.layout_none);
        // Starts with the empty view showing and the list hidden until updateEmptyState receives
        // PAGE_STATE_CONTENT.
        emptyView.setVisibility(View.VISIBLE);
        emptyImage = (ImageView) rootView.findViewById(R.id.image);
        emptyImage.setImageResource(R.drawable.no_date_icon_style_1);
        emptyText = (TextView) rootView.findViewById(R.id.text);
        emptyText.setText(R.string.history_none);
        emptyDetailText = (TextView) rootView.findViewById(R.id.detail);
        // INVISIBLE rather than GONE keeps the detail line's space in the layout.
        emptyDetailText.setVisibility(View.INVISIBLE);

        contentLayout = rootView.findViewById(R.id.layout_has);
        contentLayout.setVisibility(View.GONE);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDrawSelectorOnTop(false);
        listView.setScrollingCacheEnabled(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is AbsListView.SCROLL_STATE_IDLE, so exposure is tracked each time scrolling
                // comes to rest.
                if (scrollState == 0) {
                    trackExposure();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setSelector(ResourceExtractor.getDrawable(R.color.transparent));
        listView.setDivider(ResourceExtractor.getDrawable(R.color.transparent));
        listView.setDividerHeight(0);
        listView.setCacheColorHint(activity.getResources().getColor(R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);
        // Created with no data; rows arrive through setDataArray or addDataArray in
        // onHistoryPageLoaded.
        adapter = new ReadingHistoryAdapter(activity, null);
        listView.setAdapter(adapter);
    }

    /**
     * Plain page request that shows the waiting indicator when the page is 1.
     */
    public final void loadPage(int page) {
        requestPage(page, false);
    }

    public final void requestPage(int page, boolean pullRefresh) {
        NetWriter netWriter = new NetWriter();
        // pi and ps carry the page number and page size, and 8102 selects the history-list
        // request.
        netWriter.append("pi", page);
        netWriter.append("ps", pageSize);

        String url = netWriter.url(8102);

        if (page == 1 && !pullRefresh) {
            showWaiting2(false, 0);
        }

        // The callback holds the fragment only weakly, so a reply that arrives after it is gone is
        // dropped instead of touching its views.
        final WeakReference<HistoryFragment2> w = new WeakReference<>(this);

        // 访问服务器
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_8102.class;
        builder.forcePull = true;
        builder.tag = 8102;
        builder.url = url;

        // The callback passes this page number back, which lets onHistoryPageLoaded tell a first
        // page from an appended one.
        final int pageF = page;
        builder.callback = new HttpCallback<ProtocolData.Response_8102>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_8102 data) {
                HistoryFragment2 fragment = w.get();
                if (fragment == null) return;

                fragment.onHistoryPageLoaded(pageF, pullRefresh, data);
            }

            @Override
            public void onError(int errCode, @Nullable Throwable t) {
                HistoryFragment2 fragment = w.get();
                if (fragment == null) return;

                // A failed page is handled as an empty reply: the waiting indicator is hidden and
                // the pull or load-more that asked for it ends.
                fragment.onHistoryPageLoaded(pageF, pullRefresh, null);
            }
        };

        // Unlike requestClearAll and requestDeleteItem, sync is not set here, and the reply comes
        // back through onPulled or onError.
        builder.get();
    }

    public final void showItemDialog(final int mode, final ProtocolData.ReadingHistoryItem item) {
        // A null record shows no dialog in any mode.
        if (item == null) {
            return;
        }

        if (mode == MODE_DELETE_ONE) {
            // Each confirm dialog is built even while the activity is finishing, but shown only
            // while it is alive; doButton2 dismisses and starts the deletion, and doButton1 only
            // dismisses.
            SimpleDialog dialog = new SimpleDialog(activity, 0, R.string.history_message_isDelTheHistory, R.string.cancel, R.string.common_btn_confirm);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }

            dialog.callback = new SimpleDialog.ButtonCallback() {
                @Override
                public void doButton2() {
                    dialog.dismiss();
                    deleteItem(HistoryFragment2.this, item);
                }

                @Override
                public void doButton1() {
                    dialog.dismiss();
                }
            };
            dialog.setCanceledOnTouchOutside(true);
        } else if (mode == MODE_DELETE_ALL) {
            // Same dialog flow as above, but confirming clears the whole history, and the record
            // passed in is not used.
            SimpleDialog dialog = new SimpleDialog(activity, 0, R.string.history_message_isDelAllHistory, R.string.cancel, R.string.common_btn_confirm);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }

            dialog.callback = new SimpleDialog.ButtonCallback() {
                @Override
                public void doButton2() {
                    dialog.dismiss();
                    clearAllHistory(HistoryFragment2.this);
                }

                @Override
                public void doButton1() {
                    dialog.dismiss();
                }
            };
            dialog.setCanceledOnTouchOutside(true);
        } else if (mode == MODE_OPTIONS) {
            // Options list for a long-pressed row; each choice closes the list first.
            CommonDialog.CommonDialogBuilder b = new CommonDialog.CommonDialogBuilder(activity, R.style.new_dialog, true);
            b.setItems(R.array.history_operation_2, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    // The chosen position is shifted by one: position 0 reaches case 1 and asks to
                    // delete this record, and position 1 reaches case 2 and asks to clear all.
                    switch (arg1 + 1) {
                        case 0:
                            // 查看书籍
                            openBookLink(activity, item);
                            break;
                        case 1:
                            // 删除当前记录
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                showItemDialog(MODE_DELETE_ONE, item);
                            }
                            break;
                        case 2:
                            // 要求删除所有记录
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                showItemDialog(MODE_DELETE_ALL, item);
                            }
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                }
            });
            b.params.cancelable = true;
            CommonDialog dlg = b.create();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dlg.show();
            }
        }
    }

    public final void updateEmptyState(int state) {
        switch (state) {
            case PAGE_STATE_EMPTY:

                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }
                break;
            case PAGE_STATE_CONTENT:

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    // 清空阅读历史的菜单项
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 999 is the one onMenuItemSelected handles to clear the history.
        int res_id = R.drawable.history_clear_selector;
        menu.add(0, 999, 0, R.string.clear_list).setIcon(res_id);

        return true;
    }

    @SensorsDataInstrumented
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Only the clear item reports itself handled; any other id returns false.
        boolean ret = false;
        switch (item.getItemId()) {
            case 999: {
                // Same clear-all confirmation as MODE_DELETE_ALL in showItemDialog.
                SimpleDialog dialog = new SimpleDialog(activity, 0, R.string.history_message_isDelAllHistory, R.string.cancel, R.string.common_btn_confirm);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }

                dialog.callback = new SimpleDialog.ButtonCallback() {
                    @Override
                    public void doButton1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doButton2() {
                        dialog.dismiss();
                        clearAllHistory(HistoryFragment2.this);
                    }
                };
                dialog.setCanceledOnTouchOutside(true);
                ret = true;
                break;
            }
            default:
                SensorsDataAutoTrackHelper.trackMenuItem(HistoryFragment2.this, item);
                break;
        }

        // 日志
        SensorsDataAutoTrackHelper.trackMenuItem(HistoryFragment2.this, item);
        return ret;
    }





    /**
     * Clears the server history first. Only when that succeeds does it wipe local records and
     * shelf read state and then empty the adapter on the UI thread.
     */
    public final void clearAllHistory(final HistoryFragment2 fragment) {
        if (fragment == null) {
            return;
        }
        final WeakReference<HistoryFragment2> ref = new WeakReference<>(fragment);
        // The blocking request has to run off the main thread, so it goes through runSafelyOnIo; a
        // failed or null reply stops here and nothing local changes.
        KotlinUtils.INSTANCE.runSafelyOnIo(fragment.activity, new Runnable() {
            @Override
            public void run() {
                boolean result = requestClearAll();
                if (!result) return;
                // Local cleanup runs on BackgroundExecutor whether or not the fragment still
                // exists; only the adapter update depends on it.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseHolder.getRecordDao().clearHistory();

                        BookShelfHelper.clearReadState();

                        HistoryFragment2 current = ref.get();
                        if (current == null) return;

                        // The reference is read again inside the UI task because the fragment may
                        // be released between posting the task and running it.
                        ActivityRunner.runOnUiThread(current.activity, new Runnable() {
                            @Override
                            public void run() {
                                HistoryFragment2 latest = ref.get();
                                if (latest != null && latest.adapter != null) {
                                    latest.adapter.clear();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @WorkerThread
    public static boolean requestClearAll() {
        NetWriter writer = new NetWriter();
        writer.append("Type", 2);
        String url = writer.url(8103);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 8103;
        builder.forcePull = true;
        builder.url = url;

        builder.sync = true;
        ProtocolData.BaseResponse response = (ProtocolData.BaseResponse) builder.get();

        return (response != null && response.resultState == 10000);
    }


    /**
     * Static counterpart of clearAllHistory for one record: delete on the server, then delete
     * locally by book id and reset that book's read state, then remove the row from the adapter.
     */
    public static void deleteItem(final HistoryFragment2 fragment, final ProtocolData.ReadingHistoryItem item) {
        if (fragment == null) {
            return;
        }
        final WeakReference<HistoryFragment2> ref = new WeakReference<>(fragment);
        KotlinUtils.INSTANCE.runSafelyOnIo(fragment.activity, new Runnable() {
            @Override
            public void run() {
                boolean result = requestDeleteItem(item);
                if (!result) return;

                // 删本地
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Both local calls take the book id as a string, so the numeric id is
                        // converted for the delete and for the shelf update.
                        BackgroundExecutor.getHistoryDao().deleteByBookId(String.valueOf(item.bookId));
                        BookShelfHelper.updateReadState(String.valueOf(item.bookId), false);

                        HistoryFragment2 current = ref.get();
                        if (current == null) return;

                        ActivityRunner.runOnUiThread(current.activity, new Runnable() {
                            @Override
                            public void run() {
                                HistoryFragment2 latest = ref.get();
                                if (latest != null && latest.adapter != null) {
                                    latest.adapter.removeItem(item);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @WorkerThread
    public static boolean requestDeleteItem(ProtocolData.ReadingHistoryItem item) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", item.bookId);
        writer.append("Type", 1);
        String url = writer.url(8103);
        HttpHelper.Builder httpBuilder = HttpRequestFactory.create(HttpHelper.Companion);
        httpBuilder.dataClass = ProtocolData.BaseResponse.class;
        httpBuilder.forcePull = true;
        httpBuilder.tag = 8103;
        httpBuilder.url = url;
        httpBuilder.sync = true;

        ProtocolData.BaseResponse response = (ProtocolData.BaseResponse) httpBuilder.get();

        return response != null && response.resultState == 10000;
    }

    /**
     * Opening a book is left entirely to ActionDispatcher with the record's href; item must be
     * non-null.
     */
    public static void openBookLink(Activity activity, ProtocolData.ReadingHistoryItem item) {
        ActionDispatcher.execute(activity, item.href);
    }

    /**
     * Long-press opens the options dialog for history rows, but only while the activity exists and
     * is neither finishing nor destroyed.
     */
    public final AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = parent.getItemAtPosition(position);
            if (object instanceof ProtocolData.ReadingHistoryItem) {
                final ProtocolData.ReadingHistoryItem item = (ProtocolData.ReadingHistoryItem) object;

                if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                    showItemDialog(MODE_OPTIONS, item);
                }
            }
            // 吞掉（避免同时响应了短时）
            return true;
        }
    };

    @Override
    public void onDestroyView() {
        // Reloads page 1 with the waiting indicator, the same request onInit uses for the first
        // load.
        requestPage(1, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout e) {
        // Pull-down reloads page 1 without the waiting indicator, and the reply ends the refresh
        // through finishRefresh.
        requestPage(1, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout e) {
        // Asks for the page after the last successful one; see pageIndex.
        requestPage(pageIndex + 1, false);
    }
}
