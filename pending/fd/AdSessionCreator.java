/*
 * Builds an Open Measurement session for a native ad and stores it, with its event objects, on the
 * InnerNativeMgr. It first picks a verification URL and its parameters from the ad's event
 * trackers. It then chooses a video or native-display creative type by whether a VAST config
 * exists. With a session, it creates the ad events (and media events for video, handed to the
 * media view), starts the session and then reports the load. Any Throwable is swallowed, so a
 * failure leaves whatever fields were already set.
 */
package fd;

import android.text.TextUtils;

import com.iab.omid.library.tradplus.adsession.CreativeType;
import com.iab.omid.library.tradplus.adsession.media.MediaEvents;
import com.iab.omid.library.tradplus.adsession.media.Position;
import com.iab.omid.library.tradplus.adsession.media.VastProperties;
import com.tp.ads.adx.utils.AdSessionUtil;
import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.bean.TPNativeInfo;
import com.tp.adx.sdk.common.GlobalInner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import omsdk.OmAdEvents;
import omsdk.OmAdSession;

public final class AdSessionCreator implements Runnable {
    public final InnerNativeMgr mgr;

    public AdSessionCreator(InnerNativeMgr manager) {
        this.mgr = manager;
    }

    public final void run() {
        OmAdSession session;
        try {
            URL url = null;
            String[] verificationInfo = null;
            // Matching does not stop at the first hit: a later matching tracker replaces the URL,
            // while the parameter pair is replaced only when that tracker has an ext, so both stay
            // null when nothing matches.
            ArrayList<TPNativeInfo.EventTracker> eventTrackers = mgr.nativeInfo.getEventTrackers();
            if (eventTrackers != null) {
                Iterator<TPNativeInfo.EventTracker> it = mgr.nativeInfo.getEventTrackers().iterator();
                while (it.hasNext()) {
                    TPNativeInfo.EventTracker next = it.next();
                    // Verification tracker: event 555 with method 2
                    if (next.getEvent() == 555 && next.getMethod() == 2 && !TextUtils.isEmpty(next.getUrl())) {
                        // A malformed URL throws here and ends the whole run through the catch
                        // below, before any session is built.
                        url = new URL(next.getUrl());
                        TPNativeInfo.EventTracker.Ext ext = next.getExt();
                        if (ext != null) {
                            verificationInfo = new String[]{ext.getVerification_parameters(), ext.getVendorkey()};
                        }
                    }
                }
            }

            boolean isVideo = mgr.nativeAd.getVastVideoConfig() != null;

            session = AdSessionUtil.getNativeAdSession(
                    GlobalInner.getInstance().getContext(),
                    url,
                    verificationInfo != null ? verificationInfo[0] : null,
                    verificationInfo != null ? verificationInfo[1] : null,
                    null,
                    isVideo ? CreativeType.VIDEO : CreativeType.NATIVE_DISPLAY);
            // Assigned even when null, so a failed build overwrites any earlier session reference
            // on the manager.
            mgr.adSession = session;
            if (session != null) {
                mgr.adEvents = OmAdEvents.createAdEvents(mgr.adSession);
                if (isVideo) {
                    mgr.mediaEvents = MediaEvents.createMediaEvents(mgr.adSession);
                    if (mgr.mediaView != null) {
                        TPInnerMediaView tPInnerMediaView = mgr.mediaView;
                        tPInnerMediaView.setMediaEvent(mgr.adSession, mgr.mediaEvents);
                    }
                }
                session = mgr.adSession;
                session.start();
                if (mgr.adEvents != null) {
                    if (isVideo) {
                        // Video sessions report the load as non-skippable standalone media with
                        // autoplay set; other sessions use the plain loaded call.
                        mgr.adEvents.loadedWithVastProperties(
                                VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE));
                    } else {
                        mgr.adEvents.loaded();
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
}
