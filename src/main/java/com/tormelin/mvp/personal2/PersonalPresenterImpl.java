/*
 * Loads the personal screen's protocol 1204 data and feeds it to the banner model and the view.
 * loadPersonalData starts a request whose callback reaches the presenter through a weak reference
 * and passes the body to applyResponse. applyResponse stores the banners and notifies the view
 * only on result state 10000. showNextBanner then reads from the model built in createModel.
 */
package com.tormelin.mvp.personal2;

import androidx.annotation.Nullable;

import analytics.CrashReporter;

import app.http.TimeListener;
import app.mvp.BasePresenter;

import com.tormelin.UrlFactory;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.lang.ref.WeakReference;

public class PersonalPresenterImpl extends BasePresenter<PersonalContract.PersonalView, PersonalContract.BannerModel> implements PersonalContract.PersonalPresenter {

    public HttpHelper httpHelper=null;

    public PersonalPresenterImpl(PersonalContract.PersonalView view) {
        super(view);
        // One helper per presenter, reused by every loadPersonalData call.
        httpHelper=HttpHelperFactory.create(HttpHelper.Companion);
    }

    @Override
    public void showNextBanner() {
        ProtocolData.Response_1204_Banners banner = getModel().getNextBanner();
        // The banner is null when no banners are stored, and the view receives it as is.
        getView().showBanner(banner);
    }

    @Override
    public void loadPersonalData() {
        String url = UrlFactory.buildUrl(1204);
        // The callback holds only a weak reference, so the pending request does not keep the
        // presenter alive, and a collected presenter drops the response.
        WeakReference<PersonalPresenterImpl> presenterRef = new WeakReference<>(this);
        httpHelper.<ProtocolData.Response_1204>builder()
                .setDataClass(ProtocolData.Response_1204.class)
                .setForcePull(true)
                .setUrl(url)
                .setTag(1204)
                .setListener(new TimeListener(){
                    @Override
                    public void onRequestSuccessTime(long l) {
                        // Only successful request durations are reported, under a fixed id.
                        CrashReporter.reportTime(40000010,l);
                    }

                    @Override
                    public void onRequestTime(long l) {

                    }
                })
                .setCallback(new HttpCallback<ProtocolData.Response_1204>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_1204 response) {
                        if(response!=null){
                            // The message is shown for any non-null response, whatever its result
                            // state and even if the presenter is gone.
                            ToastUtil.showMessage(response.errMsg);
                        }

                        PersonalPresenterImpl presenter = presenterRef.get();
                        if(presenter==null){
                            return;
                        }

                        presenter.applyResponse(response);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable th) {
                        // Errors only show a message for the code; the view is not told.
                        ErrorWarner.showMessage(errorCode);
                    }
                }).get();
    }

    public final void applyResponse(ProtocolData.Response_1204 body){
        if(body==null){
            return;
        }

        if(body.resultState==10000){
            PersonalContract.BannerModel personalModel = getModel();
            // Banners are stored before the view is told, so a showNextBanner call made from
            // onPersonalDataLoaded already cycles through the new list.
            personalModel.setBanners(body.banners);
            getView().onPersonalDataLoaded(body);
        }
    }

    @Override
    public PersonalContract.BannerModel createModel() {
        return new BannerModelImpl();
    }
}
