/*
 * Loads the selected month's records one page per request and pushes balance, rows and load-more
 * state to the view. loadRecords builds the request from year, month and the model's page counter.
 * Its callbacks return through a weak reference, and each carries its request's sequence number,
 * so only the latest request reaches the view. handleRecords and onError clear the loading flag
 * that loadRecords set.
 */
package com.tormelin.mvp.transactions;

import app.device.ActivityRunner;
import androidx.annotation.Nullable;

import app.mvp.BasePresenter;

import com.tormelin.HttpRequestFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

/**
 * Pages through protocol 1028 records for the selected year and month; the loading flag lets only
 * one request run at a time, except that a picked date replaces the one in flight.
 */
public class TransactionsPresenterImpl extends BasePresenter<TransactionsContract.TransactionsView, TransactionsContract.TransactionsModel> implements TransactionsContract.TransactionsPresenter {
    /** 时间 */
    public int year;
    /**
     * Both start at 0 and are sent as request parameters until onDatePicked sets them.
     */
    public int month;
    
    /** 状态（加载中） */
    public boolean loading = false;

    /** 状态（是否有剩余数据） */
    public boolean hasMore = true;

    /**
     * Read only by isRequesting, which treats null as no request running.
     */
    public Future<?> requestFuture;

    /**
     * Incremented for each request; callbacks compare their captured value with it, so responses
     * to an older request are dropped.
     */
    private int requestSeq = 0;

    public TransactionsPresenterImpl(TransactionsContract.TransactionsView view) {
        super(view);
    }

    @Override
    public void loadRecords(boolean reset) {
        if (getView() == null) {
            return;
        }

        final TransactionsContract.TransactionsView view = getView();

        // Busy guard; onDatePicked clears the flag first, so a picked date still starts a new
        // request.
        if (loading) {
            return;
        }
        
        NetWriter writer = new NetWriter();

        // The reset happens before the parameters are written, so the request below asks for the
        // first page.
        if (reset) {
            getModel().resetPageIndex();
            view.enableLoadMore();
            view.dismissDialog();
        }

        writer.append("year", year);
        writer.append("month", month);
        // Returns and then advances, so after a reset this sends 1 and the next loadMore sends 2.
        writer.append("pi", getModel().nextPageIndex());
        writer.append("ps", getModel().getPageSize());
        String url = writer.url(1028);
        
        loading = true;
        final int seq = ++requestSeq;

        WeakReference<TransactionsPresenterImpl> presenterRef = new WeakReference<>(this);

        HttpHelper.Builder<ProtocolData.Response_1028> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.setUrl(url)
               .setTag(1028)
               .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_1028>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_1028 response) {
                        TransactionsPresenterImpl presenter = presenterRef.get();
                        if(presenter==null){
                            return;
                        }

                        // The reset flag is captured, so a reset response replaces the list while
                        // others append; the views are updated on the main thread.
                        ActivityRunner.runOnMainThread(() -> { if (presenter.requestSeq == seq) dispatchRecords(presenter,reset,response); });
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable th) {
                        TransactionsPresenterImpl presenter = presenterRef.get();
                        // A stale or collected presenter is left alone; the newer request owns the
                        // loading flag.
                        if(presenter==null || presenter.requestSeq != seq){
                            return;
                        }

                        TransactionsContract.TransactionsView view = presenter.getView();
                        if(view==null){
                            return;
                        }

                        view.finishRefresh();
                        view.hideLoading();
                        view.disableLoadMore();
                        view.hideWaiting();
                        presenter.loading = false;
                    }
                })
                .setDataClass(ProtocolData.Response_1028.class)
                .get();
    }

    public static void dispatchRecords(TransactionsPresenterImpl presenter,boolean reset, ProtocolData.Response_1028 response){
        presenter.handleRecords(reset,response);
    }

    public final void handleRecords(boolean reset, ProtocolData.Response_1028 response){
        final TransactionsContract.TransactionsView view = getView();
        if (view == null) {
            return;
        }

        if (response != null) {
            // Only result state 10000 updates the balance, rows and hasMore; the message toast is
            // shown for any non-null response.
            if (response.resultState == 10000) {
                view.showCoinState(response.moneyAmount, response.giftAmount);
                view.showRecords(reset, response.items);
                // A short page is the last one: with 12 items against a page size of 20, load-more
                // is disabled and hasMore becomes false.
                if (response.items.size() < getModel().getPageSize()) {
                    view.disableLoadMore();
                    hasMore = false;
                } else {
                    hasMore = true;
                }
            }
            
            ToastUtil.showToast(response.errMsg);
        }
        // Runs for every response that finds a view, including a null response, so the refresh
        // indicators and the loading flag are cleared after each reply.
        view.finishRefresh();
        loading = false;
        view.hideWaiting();
    }

    public boolean isRequesting(){
        if (requestFuture==null){
            return false;
        }

        return !requestFuture.isDone();
    }

    @Override
    public void onDatePicked(int year, int month) {
        this.year = year;
        this.month = month;
        getView().showSelectedDate(year, month);
        // Without this, the busy guard would ignore the picked date while a page is loading; the
        // new sequence number discards the older reply.
        loading = false;
        loadRecords(true);
    }

    @Override
    public void loadMore() {
        loadRecords(false);
    }
    
    @Override
    public void onSelectDate() {
        // The picker opens at the stored year and month, which are 0 and 0 before any pick.
        getView().showDatePicker(this.year, this.month);
    }

    @Override
    public void onScrollChanged() {
        if (getView() != null && !isRequesting()) {
            // The view is asked to check the bottom only when it holds at least a full page and
            // hasMore is set: with 15 rows against 20, nothing happens.
            if (getView().getItemCount() >= getModel().getPageSize() && hasMore) {
                getView().checkLoadMore();
            }
        }
    }

    @Override
    public TransactionsContract.TransactionsModel createModel() {
        return new TransactionsModelImpl();
    }
}
