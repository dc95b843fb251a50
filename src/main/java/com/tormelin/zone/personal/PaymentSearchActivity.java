/*
 * Lets the user pick a year and month and lists the purchases recorded for it, paged 20 at a time
 * from request 1026 into a PaymentHistoryAdapter. The first load from onCreate uses the current
 * month. After that, year_value and month_value change only through the date dialog, and a tap on
 * the search button reloads from page 1 with them. Each successful page also refreshes a summary
 * tip and, by the reported record count, shows either the list or an empty-state view. The
 * pull-down, footer and scroll listeners share listPi and isRefreshWork with the HTTP callback,
 * which rolls the page back on failure and clears the busy flag.
 */
package com.tormelin.zone.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.DatePickerDialog;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.personal.adapter.PaymentHistoryAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

public class PaymentSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Month names indexed from 0, so March (month_value 3) reads entry 2.
     */
    private String[] mMonths = ResourceExtractor.getStringArray2(R.array.title_months);
    private NavigationBar navigationBar;
    private RefreshGroup refreshGroup;
    private ListView lv;
    private PaymentHistoryAdapter adapter;
    private HttpHelper httpHelper;

    TextView text_year, text_month;
    TextView search, tip;
    View panel_date, no_record;

    private final int DEFAUTPI = 1;
    private final int PAGESIZE = 20;
    private int listPi = DEFAUTPI;
    private boolean isRefreshWork;
    /**
     * Chosen year and month, with the month counted 1 to 12; both are sent with every page
     * request.
     */
    private int year_value;
    private int month_value;

    /**
     * Pull-down handler: drops pending requests, re-registers the scroll listener and reloads page
     * 1 for the same year and month.
     */
    private RefreshGroup.HeaderRefreshListener headerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int scrollY) {

        }

        @Override
        public void onRefresh() {
            // 下拉刷新
            if (null != httpHelper)
                httpHelper.cancelAll();

            setListScrollListener();
            listPi = DEFAUTPI;
            loadData();
        }
    };

    /**
     * Advances listPi before loading; a failed request steps it back so the same page is requested
     * again on the next footer load.
     */
    private RefreshGroup.HeaderRefreshListener footerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int scrollY) {

        }

        @Override
        public void onRefresh() {
            // 滑动停止后，自动加载
            listPi++;
            loadData();
        }
    };

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        public void onScrollChanged() {
            // Starts a footer load at the bottom of the list only when nothing is loading and at
            // least PAGESIZE rows are shown.
            if (refreshGroup.isAtBottom(lv) && !isRefreshWork && lv.getAdapter().getCount() >= PAGESIZE)
                refreshGroup.startFooterRefresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_search);
        initView();
        initData();
    }

    private void initData() {
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

        loadData();
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        refreshGroup = (RefreshGroup) findViewById(R.id.refresh_group);
        refreshGroup.setMode(0);
        refreshGroup.hideErrorView();
        refreshGroup.setOnHeaderViewRefreshListener(headerRefreshListener);
        refreshGroup.setOnFooterViewRefreshListener(footerRefreshListener);

        text_year = (TextView) findViewById(R.id.year);
        text_month = (TextView) findViewById(R.id.month);
        search = (TextView) findViewById(R.id.search);
        tip = (TextView) findViewById(R.id.tip);
        panel_date = (View) findViewById(R.id.panel_date);
        no_record = (View) findViewById(R.id.no_record);

        search.setOnClickListener(this);
        panel_date.setOnClickListener(this);

        Calendar c = Calendar.getInstance();
        year_value = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12: in March it returns 2 and
        // month_value becomes 3.
        month_value = c.get(Calendar.MONTH) + 1;
        updateYearMonthText();

        lv = (ListView) findViewById(R.id.lv_payment_search);

        // A tap passes the tapped BuyItem's actionUrl to executeNdAction, then reports the click
        // to Sensors Data analytics.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProtocolData.BuyItem item = (ProtocolData.BuyItem) parent.getItemAtPosition(position);
                executeNdAction(item.actionUrl);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter = new PaymentHistoryAdapter(this);
        lv.setAdapter(adapter);

        setListScrollListener();

    }

    /**
     * Removing before adding keeps at most one registration, since this runs again on every search
     * tap and pull-down.
     */
    public void setListScrollListener() {
        lv.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        lv.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    private void loadData() {
        isRefreshWork = true;

        // The waiting indicator is shown only for page 1; both callbacks hide it again.
        if (listPi == DEFAUTPI) {
            showWaiting(0);
        }

        NetWriter writer = new NetWriter();
        int year = 0;
        int month = 0;
        try {
            year = year_value;
            month = month_value;
        } catch (Throwable err) {
            err.getMessage();
        }
        writer.append("year", year);
        writer.append("month", month);
        writer.append("pi", listPi);
        writer.append("ps", PAGESIZE);

        String url = writer.url(1026);

        HttpHelper.Builder b = httpHelper.builder();
        b.dataClass = ProtocolData.Response_1026.class;
        b.url = url;
        b.tag = 1026;
        b.forcePull = true;
        b.callback = new HttpCallback<ProtocolData.Response_1026>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1026 response) {
                if (null != response) {
                    if (response.resultState == 10000) {
                        //注意 这个列表是即使网络请求成功（也就是返回10000）这个列表的个数可能为0
                        boolean hasRecords = response.pageinfo.recordNum > 0;
                        // With no records, the tip and the list are hidden and no_record is shown;
                        // with records, it is the reverse.
                        tip.setVisibility(hasRecords ? View.VISIBLE : View.GONE);
                        // The tip is the payment_tips string formatted with the record count,
                        // money amount and gift amount, passed through replaceFontColors, parsed
                        // as HTML and set asynchronously.
                        TextUtils.instance.setTextAsync(tip, () -> Html.fromHtml(TextViewHelper.replaceFontColors(FormatUtils.format(ResourceExtractor.getString(R.string.payment_tips), response.pageinfo.recordNum, response.moneyAmount, response.giftAmount))));
                        refreshGroup.setVisibility(hasRecords ? View.VISIBLE : View.GONE);
                        no_record.setVisibility(hasRecords ? View.GONE : View.VISIBLE);


                        // Page 1 replaces the rows, so a new search or pull-down does not mix
                        // months; later pages append.
                        if (listPi != DEFAUTPI) {
                            adapter.addDataArray(response.items);
                        } else {
                            adapter.setDataArray(response.items);
                        }

                        // Fewer than 20 items marks the last page, e.g. 0 for an empty month. The
                        // scroll listener is removed until a search or pull-down re-adds it.
                        if (response.items.size() < PAGESIZE)
                            removeOnScrollListener();

                        if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                            refreshGroup.completeHeaderRefresh();
                        }

                        if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                            refreshGroup.completeFooterRefresh();
                        }
                    } else {
                        ToastUtil.show(response.errMsg);
                    }
                }
                // Runs for every outcome, including a null response, so the refresh state always
                // ends.
                if (refreshGroup != null && refreshGroup.isRefreshing()) {
                    refreshGroup.finishRefresh();
                }

                // A null or non-10000 response undoes the footer's page step; listPi never drops
                // below 1.
                if (null == response || response.resultState != 10000) {
                    if (listPi > DEFAUTPI)
                        listPi--;
                }

                // Cleared on a response and in onError, so a failed request does not block later
                // footer loads.
                isRefreshWork = false;

                hideWaiting();
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                // Rolls listPi back to the last loaded page and completes any running spinner,
                // like the failure path of onPulled.
                isRefreshWork = false;
                if (listPi > DEFAUTPI)
                    listPi--;

                if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                    refreshGroup.completeHeaderRefresh();
                }

                if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                    refreshGroup.completeFooterRefresh();
                }

                hideWaiting();
            }
        };
        b.get();
    }


    private void removeOnScrollListener() {
        removeOnScrollListener(false);
    }

    private void removeOnScrollListener(boolean isTerminate) {
        if (scrollChangedListener != null) {
            lv.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            if (isTerminate)
                scrollChangedListener = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Reloads from page 1 with the current year_value and month_value, and re-arms the scroll
        // listener that a short page may have removed.
        if (id == R.id.search) {
            listPi = DEFAUTPI;
            setListScrollListener();
            loadData();
        } else if (id == R.id.panel_date) {
            // Picking a date only stores it and updates the labels; no request is made until
            // search is tapped.
            DatePickerDialog dialog = new DatePickerDialog(this, year_value, month_value, new DatePickerDialog.OnDatePickListener() {
                @Override
                public void onPick(int year, int month, String date) {
                    year_value = year;
                    month_value = month;
                    updateYearMonthText();
                }
            });
            // Shows the dialog only while the activity is neither finishing nor destroyed, because
            // a dialog needs a live activity window.
            if (!isFinishing() && !isDestroyed())
                dialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PaymentSearchActivity.class);
        context.startActivity(intent);
    }

    private void updateYearMonthText() {
        text_year.setText(String.valueOf(year_value));
        text_month.setText(String.valueOf(year_value));

        // When the is_ereader_spain_product flag is true, the month is shown by name from mMonths
        // at index month_value - 1; otherwise it is shown as a number, e.g. "3".
        if (ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product)) {
            text_month.setText(mMonths[month_value - 1]);
        } else {
            text_month.setText(String.valueOf(month_value));
        }
    }
}
