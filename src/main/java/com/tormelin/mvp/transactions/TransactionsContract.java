/*
 * Declares the transactions screen's paging model, view and presenter; the presenter drives the
 * view's list, refresh state and month picker from paged records and the model's page counter.
 */
package com.tormelin.mvp.transactions;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

public class TransactionsContract {
    
    public interface TransactionsModel extends BaseModel {
        /**
         * Also the threshold below which a page counts as the last one.
         */
        int getPageSize();
        /** 重置页索引 */
        int resetPageIndex();
        /** 获取下一页索引 */
        int nextPageIndex();
    }

    public interface TransactionsView extends PresenterView {
        /** 禁用加载更多 */
        void disableLoadMore();
        /** 启用加载更多 */
        void enableLoadMore();

        /**
         * Asks the view to start a footer load if the list is at its bottom.
         */
        void checkLoadMore();
        
        void showDatePicker(int year, int month);
        void showSelectedDate(int year, int month);
        
        /** 币余额 */
        void showCoinState(int moneyAmount, int giftAmount);
        
        /** 加载记录 */
        void showRecords(boolean replace, List<ProtocolData.Response_1028_Item> items);
        
        int getItemCount();
        void finishRefresh();
        
        void hideLoading();
    }

    public interface TransactionsPresenter extends PresenterLifecycle {
        /**
         * reset true restarts at the first page and replaces the rows; false appends the next
         * page.
         */
        void loadRecords(boolean reset);
        void loadMore();
        
        void onSelectDate();

        void onDatePicked(int year, int month);

        void onScrollChanged();
    }
    
}
