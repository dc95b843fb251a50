/*
 * Runs the error page inside an AsyncViewStub for the bookstore tabs. Fragments feed it responses
 * through updateData. isDataValid accepts any non-null response whose resultState is not 10000,
 * and bindData2 binds nothing. Clicks on the page and its two buttons go to onClick, which either
 * opens NetCheckActivity or calls the fragment's ReloadListener.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.SuperByteNdData;
import com.tormelin.setting.NetCheckActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

public class BookStoreErrorHolder extends AsyncViewStubHolder<BaseNdData> implements View.OnClickListener {
    public View reloadButton;
    public View netCheckButton;
    public ReloadListener reloadListener;
    /**
     * Static, and rebuilt with resultState -99 by every constructor. Fragments pass it to
     * updateData after a failed load, and since -99 is not 10000, isDataValid accepts it.
     */
    public static SuperByteNdData placeholderData;

    public BookStoreErrorHolder(AsyncViewStub viewStub, ReloadListener listener) {
        super(viewStub);
        placeholderData = SuperByteNdData.create();
        placeholderData.resultState = -99;
        reloadListener = listener;
    }

    @Override
    public boolean isDataValid(BaseNdData data) {
        if (data == null) {
            return false;
        }

        return data.resultState != 10000;
    }

    @Override
    public void bindData2(View contentView, BaseNdData data) {
    }

    @Override
    public void setupView(View contentView) {
        // Both buttons must exist in the inflated layout, because setOnClickListener below would
        // throw on a null view.
        reloadButton = contentView.findViewById(R.id.reloadbtn);
        netCheckButton = contentView.findViewById(R.id.bt_net_check);

        contentView.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        netCheckButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When checkDeviceFlag returns false for this view's hash code, the click is only tracked
        // and not acted on.
        if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Context context = v.getContext();
        int id = v.getId();
        if (id == R.id.bt_net_check) {
            // 打开网络检测
            Intent intent = new Intent(context, NetCheckActivity.class);
            context.startActivity(intent);
        } else if (id == R.id.reloadbtn) {
            // A null listener leaves the reload button with no effect beyond tracking.
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ReloadListener {
        void onReload();
    }
}
