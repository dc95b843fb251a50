/*
 * Shows a month's coin transactions in a paged list, together with the coin balance, a month
 * picker and a recharge button. The activity is the view for TransactionsPresenterImpl. Pulling
 * the RefreshGroup's header reloads from page one, while its footer and list scrolling page
 * forward. The presenter calls back to replace or append rows, toggle load-more and finish
 * refreshes. The scroll listener added in initView is removed in onDestroy.
 */
package com.tormelin.mvp.transactions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import records.TransactionAdapter;

import app.stat.PageId;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

import com.tormelin.R;
import com.tormelin.common.view.DatePickerDialog;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.List;

@PageId(pageId = "100570")
public class TransactionsActivity extends BaseMvpActivity<TransactionsContract.TransactionsPresenter>
        implements TransactionsContract.TransactionsView, View.OnClickListener {

    public RefreshGroup refreshGroup;
    public ListView paymentList;
    public TextView yearMonthView;
    public TextView coinStateView;
    public View noRecordView;
    public TransactionAdapter adapter;
    public String[] monthNames = ResourceExtractor.getStringArray2(R.array.title_months);
    /**
     * Installed as the footer listener in initView, so it pages forward through loadMore.
     */
    public RefreshGroup.HeaderRefreshListener headerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onRefresh() {
            getPresenter().loadMore();
        }

        @Override
        public void onScrollChanged(int headerViewState) {
        }
    };

    /**
     * Installed as the header listener in initView, so it reloads from page one.
     */
    public RefreshGroup.HeaderRefreshListener footerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onRefresh() {
            getPresenter().loadRecords(true);
        }

        @Override
        public void onScrollChanged(int headerViewState) {
        }
    };
    /**
     * Each scroll change lets the presenter decide whether to trigger the footer refresh through
     * checkLoadMore.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener=new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            getPresenter().onScrollChanged();
        }
    };

    @Override
    public TransactionsContract.TransactionsPresenter createPresenter() {
        return new TransactionsPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.transaction_layout);

        initView();
        initData();
    }

    private void initView() {
        refreshGroup = (RefreshGroup) findViewById(R.id.refresh_group);
        // enableLoadMore sets the same mode 2, and disableLoadMore sets 0.
        refreshGroup.setMode(2);
        refreshGroup.initHeaderState(this);
        refreshGroup.setOnHeaderViewRefreshListener(footerRefreshListener);
        refreshGroup.setOnFooterViewRefreshListener(headerRefreshListener);

        paymentList= findViewById(R.id.lv_payment);

        paymentList.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        adapter = new TransactionAdapter(this, null);
        paymentList.setAdapter(adapter);

        yearMonthView = (TextView) findViewById(R.id.year_month);
        // null shows the current month from the device calendar until a date is picked.
        yearMonthView.setText(formatYearMonth(null));

        findViewById(R.id.select_date).setOnClickListener(this);
        findViewById(R.id.go_recharege).setOnClickListener(this);

        coinStateView = (TextView) findViewById(R.id.coin_state);
        noRecordView = findViewById(R.id.no_record);
    }

    private void initData() {
        getPresenter().loadRecords(true);
    }

    @Override
    public void disableLoadMore() {
        refreshGroup.setMode(0);
    }

    /**
     * data holds the year, then a one-based month: for {y, 3} the text is monthNames[2], a space,
     * then y. With null, the current year and month are read from Calendar instead.
     */
    public final String formatYearMonth(int[] data) {
        StringBuilder result = new StringBuilder();
        if (data != null) {
            result.append(monthNames[data[1] - 1]);
            result.append(" ");
            result.append(data[0]);
        } else {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar.MONTH is already zero-based, so unlike the branch above it indexes
            // monthNames directly.
            int month = Calendar.getInstance().get(Calendar.MONTH);
            result.append(monthNames[month]);
            result.append(" ");
            result.append(year);
        }
        return result.toString();
    }

    @Override
    public int getItemCount() {
        return adapter.getCount();
    }

    @Override
    public void finishRefresh() {
        // Both ends are completed because either pull may have started the request.
        refreshGroup.completeHeaderRefresh();
        refreshGroup.completeFooterRefresh();
    }

    @Override
    public void checkLoadMore() {
        // Triggers the footer refresh only once the list is scrolled to its bottom; the presenter
        // calls this from onScrollChanged when more rows may exist.
        if (refreshGroup.isReachBottom(paymentList)) {
            refreshGroup.triggerFooterRefresh();
        }
    }

    @Override
    public void showDatePicker(int year, int month) {
        DatePickerDialog dateDialog = new DatePickerDialog(this, year, month,new DatePickerDialog.OnDatePickListener() {
            @Override
            public void onPick(int year, int month, String selectedTime) {
                // The picked values go straight to the presenter, which stores them and shows them
                // through formatYearMonth's one-based branch.
                getPresenter().onDatePicked(year, month);
            }
        });
        // Showing is skipped when the activity is finishing or destroyed, because a dialog needs a
        // live window.
        if (!isFinishing() && !isDestroyed()) {
            dateDialog.show();
        }
    }

    @Override
    public void showRecords(boolean replace, List<ProtocolData.Response_1028_Item> items) {
        // A null list changes nothing, not even the empty-state views.
        if (items != null) {
            // Only replacement toggles the empty state: an empty page hides the list and shows
            // noRecordView, while appended pages never change visibility.
            if (replace) {
                adapter.setDataArray(items);
                if (items.isEmpty()) {
                    refreshGroup.setVisibility(View.GONE);
                    noRecordView.setVisibility(View.VISIBLE);
                } else {
                    refreshGroup.setVisibility(View.VISIBLE);
                    noRecordView.setVisibility(View.GONE);
                }
            } else {
                adapter.addDataArray(items);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.select_date) {
            getPresenter().onSelectDate();
        } else if (id == R.id.go_recharege) {
            NdActionHelper.with(this).openRecharge();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void hideLoading() {
        // Unlike finishRefresh, this calls the group's own finishRefresh rather than completing
        // header and footer separately.
        refreshGroup.finishRefresh();
    }

    @Override
    public void showSelectedDate(int year, int month) {
        String timeStr = formatYearMonth(new int[] { year, month });
        yearMonthView.setText(timeStr);
    }

    @Override
    public void enableLoadMore() {
        refreshGroup.setMode(2);
    }

    @Override
    public void showCoinState(int moneyAmount, int giftAmount) {
        // The text is built by the supplier handed to setTextAsync; it calls the static builder
        // with the two ints only, so the lambda does not capture the activity.
        TextUtils.instance.setTextAsync(
                coinStateView,
                () -> buildCoinStateText(moneyAmount, giftAmount)
        );
    }

    public static CharSequence buildCoinStateText(int moneyAmount, int giftAmount) {
        // Fills the two amounts into the resource template, replaces its font colours through
        // TextViewHelper, then parses the result as HTML.
        return Html.fromHtml(TextViewHelper.replaceFontColors(
                FormatUtils.format(
                        ResourceExtractor.getString(R.string.coin_state_string),
                        moneyAmount,
                        giftAmount
                )
        ));
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so the observer no longer calls the presenter after this
        // point.
        paymentList.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);

        super.onDestroy();
    }

    public static void start(Activity context) {
        // Starts with no extras; the presenter begins from its own default year and month.
        context.startActivity(new Intent(context, TransactionsActivity.class));
    }
}
