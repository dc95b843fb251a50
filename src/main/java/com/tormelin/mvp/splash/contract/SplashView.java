package com.tormelin.mvp.splash.contract;

import android.content.Intent;

import com.tormelin.home.SplashAdInfo;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

import app.mvp.PresenterView;

/**
 * The splash screen as its presenter drives it: the ads to show, the countdown, and the jump to
 * the next screen.
 */
public interface SplashView extends PresenterView {
    void showCountdown(int second);

    void cancelJumpTask();

    void launchIntent(Intent intent, boolean finishSelf);

    /**
     * The ad SDK units of the server's list (type and json: the kind and raw text of that list),
     * with the cached image ad to show when none of them fills.
     */
    void showAdList(int type, String json, SplashAdInfo adInfo, List<ProtocolData.Response_1019_AdItem> list);

    void setLoadingVisible(boolean loadingVisible, int delayMillis);

    Intent createIntent(Class cls);

    void handleUrl(String navUrl);

    /** The intent the splash was started with. */
    Intent getUPActIntent();
}
