/*
 * Shows a read-page activity entry whose text comes from ReadPageActivityInfo and whose click
 * opens the info's link through ActionDispatcher. It gives way to the special task: while
 * SpecialTaskHolder.handlesBackPress() is true, this holder reports invalid data and stays hidden.
 * execute2 restyles it for day or night by changing the background color and choosing the white or
 * black icon URL.
 */
package com.tormelin.bookread.text.advertise;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.common.ViewStyleUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.ReadTaskNormalLayoutBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.device.DeviceUtils2;

/**
 * @Description 阅读任务广告
 */
public class ReadPageActivityHolder extends BaseAdHolder<ProtocolData.ReadPageActivityInfo> {

    public final SpecialTaskHolder specialTaskHolder;

    public ReadPageActivityHolder(AsyncViewStub hostView, SpecialTaskHolder specialTaskHolder, ReadTaskAdController.AdProgressListener callback) {
        super(hostView, callback);
        this.specialTaskHolder = specialTaskHolder;
    }

    @Override
    public void bindData2(View view, ProtocolData.ReadPageActivityInfo data) {
        // Reads info from the holder's stored data rather than the parameter, then reapplies the
        // top margin.
        binding.info.setText(this.data.info);
        updateLayoutMargins();
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void setupView(@NonNull View itemView) {
        binding = ReadTaskNormalLayoutBinding.bind(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The action runs only when DeviceUtils2.isSameDimension(hashCode, 1000) passes;
                // click tracking is recorded on every path, including the early return for missing
                // data.
                if (DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                    ProtocolData.ReadPageActivityInfo activityInfo = getData();
                    if (activityInfo == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ActionDispatcher.executeForViewWithCallback(v, activityInfo.link, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean isDataValid(ProtocolData.ReadPageActivityInfo data) {
        // The task holder takes priority; ReadTaskAdController refreshes this holder when a task
        // shows or closes, so this check is re-evaluated.
        if (specialTaskHolder.handlesBackPress()) {
            return false;
        }
        return super.isDataValid(data);
    }

    @Override
    public void execute2() {

        if (binding == null) {
            return;
        }
        Context context = getContext3();
        ProtocolData.ReadPageActivityInfo inputData = getData();
        if (inputData == null) {
            return;
        }
        // The result of isResumed() is used as the day flag. Its inverse goes to
        // applyStyleRecursive, and it also picks the background color and which icon URL to load;
        // the corner radius is 10dp either way.
        final boolean isDay = isResumed();
        View rootLayout = binding.rootView;
        ViewStyleUtils.applyStyleRecursive(rootLayout, !isDay);
        rootLayout.setBackground(DrawableUtils.createDrawable(context, Color.parseColor(isDay ? "#99ffffff" : "#d9262626"), 0, 0, DeviceUtils2.dipToPx(10)));

        String iconUrl = isDay ? inputData.iconWhite : inputData.iconBlack;
        // An empty URL hides the icon, though the image loader is still called with it.
        binding.icon.setVisibility(TextUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(iconUrl, binding.icon);
    }
}
