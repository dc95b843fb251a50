/*
 * Contract for the splash ad screen: the view shows a countdown and an ad list, the presenter
 * loads ads and runs or cancels the countdown, and the model type declares no methods.
 */
package app.ad;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

public class AdContract {
    public interface AdView extends PresenterView {
        void showCountdown(int countdown);
        void showAdList(ProtocolData.PandaAdvInfo pandaAdvInfo, List<ProtocolData.Response_1019_AdItem> adList);
    }

    public interface AdPresenter extends PresenterLifecycle {
        void loadAd();
        void startCountdown(int countdown);
        void cancelAd();
    }

    public interface AdCallback extends BaseModel {}
}
