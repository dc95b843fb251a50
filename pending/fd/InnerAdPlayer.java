/*
 * Contract for an ad player driven per InnerAdMediaInfo through load, play, pause and stop, plus
 * release and callback registration.
 */
package fd;

import com.tp.adx.sdk.bean.InnerAdMediaInfo;

public interface InnerAdPlayer {
    void loadAd(InnerAdMediaInfo mediaInfo, Object o);

    void pauseAd(InnerAdMediaInfo mediaInfo);

    void playAd(InnerAdMediaInfo mediaInfo);

    void stopAd(InnerAdMediaInfo mediaInfo);

    void release();

    void addCallback(PlayerCallback playerCallback);

    interface PlayerCallback {
    }

}
