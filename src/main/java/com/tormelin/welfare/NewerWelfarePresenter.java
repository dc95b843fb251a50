package com.tormelin.welfare;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.mvp.BasePresenter;
import app.mvp.DefaultPresenter;
import app.util.ActionDispatcher;

import java.lang.ref.WeakReference;

/**
 * Loads the newcomer welfare page (3901) and runs its buttons: the gift claim (3902), the rules
 * (ruleUrl), more categories (moreUrl), a day task's link and the daily reminder switch.
 */
public class NewerWelfarePresenter extends BasePresenter<NewerWelfareContract.View, DefaultPresenter> implements NewerWelfareContract.Presenter {
    private final HttpHelper httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
    private ProtocolData.Response_3901 data;
    private boolean dailyNotifyOpen;

    public NewerWelfarePresenter(NewerWelfareContract.View view) {
        super(view);
    }

    @Override
    public DefaultPresenter createModel() {
        return new DefaultPresenter();
    }

    @Override
    public void loadData() {
        WeakReference<NewerWelfarePresenter> weakSelf = new WeakReference<>(this);
        httpHelper.<ProtocolData.Response_3901>builder().setUrl(new NetWriter().url(3901)).setTag(3901)
                .setForcePull(true)
                .setDataClass(ProtocolData.Response_3901.class)
                .setCallback(new HttpCallback<ProtocolData.Response_3901>() {
                    @Override
                    public void onError(int statusCode, @Nullable Throwable exception) {
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3901 response) {
                        NewerWelfarePresenter thiz = weakSelf.get();
                        if (thiz == null || response == null || response.resultState != 10000) return;
                        thiz.runOnUiThread(() -> thiz.show(response));
                    }
                }).get();
    }

    private void show(ProtocolData.Response_3901 response) {
        NewerWelfareContract.View view = getView();
        if (view == null) return;
        data = response;
        if (response.noviceSecondInfo != null && response.noviceSecondInfo.dayTaskCarouselInfo != null) {
            dailyNotifyOpen = response.noviceSecondInfo.dayTaskCarouselInfo.isOpen;
        }
        view.showWelfare(response);
    }

    @Override
    public void pickGift() {
        WeakReference<NewerWelfarePresenter> weakSelf = new WeakReference<>(this);
        httpHelper.<ProtocolData.BaseResponse>builder().setUrl(new NetWriter().url(3902)).setTag(3902)
                .setForcePull(true)
                .setDataClass(ProtocolData.BaseResponse.class)
                .setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onError(int statusCode, @Nullable Throwable exception) {
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        NewerWelfarePresenter thiz = weakSelf.get();
                        if (thiz == null || response == null) return;
                        thiz.runOnUiThread(() -> {
                            NewerWelfareContract.View view = thiz.getView();
                            if (view == null) return;
                            if (!TextUtils.isEmpty(response.errMsg)) view.showToast(response.errMsg);
                            if (response.resultState == 10000) thiz.loadData();
                        });
                    }
                }).get();
    }

    @Override
    public void showExplain() {
        execute(data == null ? null : data.ruleUrl);
    }

    @Override
    public void openMoreCategories() {
        execute(data == null || data.noviceThirdInfo == null || data.noviceThirdInfo.categoryInfo == null ? null : data.noviceThirdInfo.categoryInfo.moreUrl);
    }

    @Override
    public void toggleDailyNotify() {
        dailyNotifyOpen = !dailyNotifyOpen;
        NewerWelfareContract.View view = getView();
        if (view != null) view.setDailyNotifySelected(dailyNotifyOpen);
    }

    @Override
    public void onDayTaskAction(ProtocolData.DayTaskContent dayTaskContent) {
        execute(dayTaskContent.linkUrl);
    }

    @Override
    public void onDayTaskStateClick(ProtocolData.DayTaskContent dayTaskContent) {
        // The state button shows where the day's task stands; a tap asks the server again.
        loadData();
    }

    private void execute(String url) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            ActionDispatcher.execute(activity, url);
        }
    }
}
