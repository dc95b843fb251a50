package splashmvp;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

/**
 * The in-app splash screen (com.tormelin.splash.SplashFragment) and its presenter.
 */
public interface SplashContract {

    interface SplashView extends PresenterView {
        /**
         * The splash info and the SDK ad units the server offers for this start (either may be
         * null).
         */
        void onAdLoadResult(ProtocolData.PandaAdvInfo info, List<ProtocolData.Response_1019_AdItem> ads);

        void updateCountdown(int seconds);
    }

    interface Presenter extends PresenterLifecycle {
        /**
         * Asks for the splash ads.
         */
        void start();

        /**
         * Stops the countdown.
         */
        void stop();

        /**
         * Counts the shown ad's seconds down.
         */
        void setDuration(int seconds);
    }
}
