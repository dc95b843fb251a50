package com.tormelin.mvp.splash;

import android.os.CountDownTimer;

import com.tormelin.ApplicationInit;
import com.tormelin.UrlFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.home.SplashAdInfo;
import com.tormelin.mvp.splash.contract.SplashPresenter;
import com.tormelin.mvp.splash.contract.SplashView;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.splash.SplashAdvHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;

/**
 * Drives the splash screen: loads the server's splash ad units (10021) and the cached image ad off
 * the main thread, counts the shown ad down, and leaves the splash when the ad ends, is skipped or
 * was tapped and the user came back. The splash runs over the app, so leaving it shows the screen
 * below.
 */
public class SplashPresenterImpl extends BasePresenter<SplashView, BaseModel> implements SplashPresenter, SplashPresenter.SplashAdCallback {

    public final long tickInterval = 1000;
    public final long startDelay = 100;

    public HttpHelper httpHelper = HttpHelper.Companion.newInstance();
    public CountDownTimer countDownTimer;
    public boolean adClicked;
    public boolean paused;
    public boolean leaving;

    public SplashPresenterImpl(SplashView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void start() {
        if (view == null) {
            return;
        }
        view.setLoadingVisible(true, 0);
        final WeakReference<SplashPresenterImpl> ref = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final ProtocolData.Response_10021 response = requestAdList();
                ProtocolData.PandaAdvInfo advInfo = SplashAdvHelper.loadSplashInfo(true);
                final SplashAdInfo adInfo = SplashAdInfo.from(advInfo, SplashAdvHelper.findSplashAd(advInfo));
                ApplicationInit.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SplashPresenterImpl presenter = ref.get();
                        if (presenter == null || presenter.view == null || presenter.leaving) {
                            return;
                        }
                        List<ProtocolData.Response_1019_AdItem> list =
                                response != null && response.resultState == 10000 ? response.adList : null;
                        presenter.view.showAdList(0, null, adInfo, list);
                    }
                });
            }
        });
    }

    /** Blocking: runs on the network executor. */
    public final ProtocolData.Response_10021 requestAdList() {
        HttpHelper.Builder<ProtocolData.Response_10021> builder = httpHelper.builder();
        builder.setSync(true).setUrl(UrlFactory.buildUrl(10021)).setForcePull(true).setTag(10021);
        builder.dataClass = ProtocolData.Response_10021.class;
        return builder.get();
    }

    @Override
    public void onPause() {
        paused = true;
    }

    /** Back from the page a tapped ad opened: the splash is done. */
    @Override
    public void onResume() {
        if (paused && adClicked) {
            gotoNext(true);
        }
        paused = false;
    }

    /** The cached image ad is on screen: it counts as shown once. */
    @Override
    public void startCountdown(int seconds) {
        if (view != null) {
            SplashAdvHelper.markShown(view.getContext());
        }
        stopCountdown();
        final WeakReference<SplashPresenterImpl> ref = new WeakReference<>(this);
        countDownTimer = new CountDownTimer(startDelay + seconds * 1000L, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                SplashPresenterImpl presenter = ref.get();
                if (presenter != null) {
                    presenter.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void gotoNext(boolean finishSelf) {
        if (leaving) {
            return;
        }
        leaving = true;
        stopCountdown();
        if (view != null) {
            view.cancelJumpTask();
        }
        if (finishSelf && activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onAdImageClick(String link) {
        adClicked = true;
        stopCountdown();
        if (view != null) {
            view.cancelJumpTask();
            view.handleUrl(link);
        }
    }

    @Override
    public SplashAdCallback getAdCallback() {
        return this;
    }

    /** An ad SDK's splash is on screen; it now decides when the splash ends. */
    @Override
    public void onAdShown() {
        if (view != null) {
            view.setLoadingVisible(false, 0);
            view.cancelJumpTask();
        }
    }

    @Override
    public void onAdClicked() {
        adClicked = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (view != null) {
            // Whole seconds left, truncated: 2900 ms shows 2.
            view.showCountdown((int) (millisUntilFinished / 1000));
        }
    }

    /** A tapped ad waits for the user's return (onResume). */
    @Override
    public void onAdClosed() {
        if (!adClicked) {
            gotoNext(true);
        }
    }

    @Override
    public void onDestroy() {
        stopCountdown();
        httpHelper.cancelAll();
        super.onDestroy();
    }
}
