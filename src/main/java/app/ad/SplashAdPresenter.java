/*
 * Loads splash ads off the main thread and drives the ad countdown for an AdView. loadAd runs a
 * request on a network executor and posts the result back to the main handler, where onAdLoaded
 * hands it to the view. startCountdown builds one CountDownTimer whose ticks reach onTick. The
 * background task and the timer reach the presenter only through a WeakReference, so once the
 * presenter is collected, late results are dropped. onDestroy cancels pending requests and the
 * timer.
 */
package app.ad;

import android.os.CountDownTimer;

import com.tormelin.ApplicationInit;
import com.tormelin.UrlFactory;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.splash.SplashAdvHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.mvp.BasePresenter;

public class SplashAdPresenter extends BasePresenter<AdContract.AdView, AdContract.AdCallback> implements AdContract.AdPresenter {

    public final long tickInterval = 1000;

    public final long startDelay = 100;
    public CountDownTimer countDownTimer;

    public HttpHelper httpHelper;

    public SplashAdPresenter(AdContract.AdView view) {
        super(view);
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
    }

    @Override
    public AdContract.AdCallback createModel() {
        return new DefaultAdCallback();
    }

    private void loadSplashAd() {
        WeakReference<SplashAdPresenter> ref = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String url = UrlFactory.buildUrl(10021);
                HttpHelper.Builder<ProtocolData.Response_10021> builder = httpHelper.builder();
                // get() returns the response on this thread, which is why the call runs on the
                // executor rather than on the main thread.
                builder.setSync(true).setUrl(url).setForcePull(true).setTag(10021);
                builder.dataClass = ProtocolData.Response_10021.class;
                ProtocolData.Response_10021 response = builder.get();
                ProtocolData.PandaAdvInfo advInfo = SplashAdvHelper.loadSplashInfo(true);

                ApplicationInit.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SplashAdPresenter presenter = ref.get();
                        if(null == presenter) {
                            return;
                        }
                        // Only a resultState of 10000 passes the list on; a null response or any
                        // other state gives the view a null list, while advInfo is passed either
                        // way.
                        presenter.onAdLoaded((response!=null && response.resultState == 10000) ? response.adList : null, advInfo);
                    }
                });
            }
        });
    }

    @Override
    public void loadAd() {
        loadSplashAd();
    }


    public synchronized void onAdLoaded(ArrayList<ProtocolData.Response_1019_AdItem> adList, ProtocolData.PandaAdvInfo advInfo) {
        AdContract.AdView view = getView();
        if (null == view) {
            return;
        }
        view.showAdList(advInfo, adList);
    }

    public final void onTick(long l) {
        AdContract.AdView view = getView();
        if (null == view) {
            return;
        }
        view.showCountdown((int) (l / 1000));
    }

    @Override
    public void onDestroy() {
        if(null != httpHelper) {
            httpHelper.cancelAll();
        }

        cancelAd();
        // Dropping the timer lets a later startCountdown build a fresh one.
        countDownTimer = null;
    }

    @Override
    public void cancelAd() {
        if(null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void startCountdown(int adDisplayPeriod) {
        // Only the first call creates the timer, so later calls restart it with the first call's
        // period and ignore their own argument.
        if (null == countDownTimer) {
            WeakReference<SplashAdPresenter> ref = new WeakReference<>(this);
            // The length is startDelay plus the period in ms; for 5 s that is 5100 ms, so a tick
            // just under that still shows 5 after onTick's division, where 4998 ms would show 4.
            countDownTimer = new CountDownTimer(startDelay + adDisplayPeriod * 1000L, tickInterval) {
                @Override
                public void onTick(long l) {
                    SplashAdPresenter presenter = ref.get();
                    if(null == presenter) {
                        return;
                    }

                    presenter.onTick(l);
                }

                @Override
                public void onFinish() {
                    // 无操作
                }
            };
        }
        countDownTimer.start();
    }
}
