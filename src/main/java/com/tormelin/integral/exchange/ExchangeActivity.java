/*
 * Shows shop items in a two-column grid that loads further pages as the user reaches the end.
 * JiFenShopApi delivers the first page and each later page to listListener. listListener appends
 * them to ExchangeAdapter and tells the SmartRefreshLayout whether loading finished, failed or has
 * no more data. Tapping an item logs the action and asks ExchangeDialogs to show the exchange
 * dialog. The stored delivery address is loaded at start and replaced by any AddressInfo returned
 * under REQUEST_ADDRESS, so the dialogs hold the latest address this screen has received.
 */
package com.tormelin.integral.exchange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.netprotocol.ProtocolData;
import app.device.DeviceUtils2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import analytics.ViewerHelper;

import app.ui.shop.ShopItemSelectListener;

import java.io.Serializable;
import java.util.List;

public class ExchangeActivity extends BaseActivity {

    /**
     * Request code whose result is read as an address; it has to match the code used when the
     * address screen is started for a result.
     */
    public static final int REQUEST_ADDRESS = 10001;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView exchangeList;
    public ExchangeAdapter adapter;

    public JiFenShopApi repository = new JiFenShopApi();
    /**
     * Holds the current address and shows the exchange dialogs; both the item listener and the
     * address callbacks use this one instance.
     */
    public ExchangeDialogs actionHandler = new ExchangeDialogs();

    public static JiFenShopApi getRepository(ExchangeActivity activity) {
        return activity.repository;
    }

    public static ExchangeDialogs getActionHandler(ExchangeActivity activity) {
        return activity.actionHandler;
    }

    public static SmartRefreshLayout getRefreshLayout(ExchangeActivity activity) {
        return activity.refreshLayout;
    }

    public static ExchangeAdapter getAdapter(ExchangeActivity activity) {
        return activity.adapter;
    }

    public static void start(Activity host) {
        host.startActivity(new Intent(host, ExchangeActivity.class));
    }


    private void initView() {
        refreshLayout = findViewById(R.id.refresh_group);
        // Pull-to-refresh is off and only load-more is used, triggered automatically near the end
        // of the list. Each load-more asks the repository for the next page through the same
        // listListener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                repository.loadNextPage(listListener);
            }
        });

        adapter = new ExchangeAdapter();

        exchangeList = findViewById(R.id.exchange_list);
        initRecyclerView(exchangeList);
        exchangeList.setAdapter(adapter);
        adapter.setListener(new ShopItemSelectListener() {
            @Override
            public void onItemSelected(int position, ProtocolData.JiFenShopItem item) {
                ViewerHelper.logAction("JiFenExChangeConfirm", "点击积分兑换--确认兑换的弹窗", String.valueOf(item.id));
                actionHandler.showExchangeDialog(ExchangeActivity.this, item);
            }
        });
    }

    public void initRecyclerView(RecyclerView recyclerList) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Every item gets 4 dp of offset on each side, so neighbouring cells sit 8 dp apart and
        // the outer cells sit 4 dp from the list edge.
        final int spacing = DeviceUtils2.dipToPx(4.0f);
        recyclerList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ExchangeAdapter.ExchangeViewHolder viewHolder = (ExchangeAdapter.ExchangeViewHolder) parent.getChildViewHolder(view);
                outRect.set(spacing, spacing, spacing, spacing);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerList.setLayoutManager(layoutManager);
    }

    private void initData() {
        // Shop items and the stored address load independently. An address error leaves the
        // dialogs' address unchanged.
        repository.loadShopItems(listListener);

        repository.loadSendAddress(new JiFenShopApi.AddressCallback() {
            @Override
            public void onAddressLoaded(AddressInfo info) {
                if (actionHandler != null) {
                    actionHandler.setAddress(info);
                }
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * Created with the instance, so it already exists when initView and initData hand it to the
     * repository. On success, flushed marks the last page: the layout is told there is no more
     * data before the normal finish, and the page is appended after the rows already shown. On
     * failure, only the load-more indicator is closed as failed and the list stays as it was.
     */
    public JiFenShopApi.ShopListCallback listListener = new JiFenShopApi.ShopListCallback() {
        @Override
        public void onLoaded(boolean success, List<ProtocolData.JiFenShopItem> data, boolean flushed) {
            if (success) {
                if (flushed) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishLoadMore();
                adapter.appendItems(data);
            } else {
                refreshLayout.finishLoadMore(false);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data Intent, or an extra that is not an AddressInfo, leaves the current
        // address in place.
        if (requestCode == REQUEST_ADDRESS && data != null) {
            Serializable serializable = data.getSerializableExtra(ExchangeAddressActivity.EXTRA_ADDRESS);
            if (serializable instanceof AddressInfo) {
                actionHandler.setAddress((AddressInfo) serializable);
            }
        }
        if (requestCode == -1 && requestCode == 332) {
            repository.loadShopItems(listListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_exchange_layout);

        initView();
        initData();
    }

}
