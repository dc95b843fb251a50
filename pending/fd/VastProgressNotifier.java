/*
 * Sends VAST tracking URLs for playback progress, companion impressions and clicks, pause, resume
 * and skip. Every method is static and reads its tracker list from a VastVideoConfig. Each URL
 * goes through TrackingSender together with the config's network media URL. A null config or null
 * list sends nothing. The lazily created instance holds no state, so calling through getInstance
 * gives the same result as calling the methods directly.
 */
package fd;

import android.util.Log;

import com.tp.vast.VastAbsoluteProgressTracker;
import com.tp.vast.VastCompanionAdConfig;
import com.tp.vast.VastFractionalProgressTracker;
import com.tp.vast.VastManager;
import com.tp.vast.VastTracker;
import com.tp.vast.VastVideoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class VastProgressNotifier {
    /**
     * Held only so callers can write getInstance() before a method; it carries no fields.
     */
    public static VastProgressNotifier instance;

    public VastProgressNotifier() {
    }

    /**
     * Returns the one shared instance, creating it on the first call; later calls return the same
     * object.
     */
    public static VastProgressNotifier getInstance() {
        if (null == instance) {
            instance = new VastProgressNotifier(0);
        }
        return instance;
    }

    /**
     * Only the values 0, 25, 50, 75 and 100 send anything; any other percent returns after
     * logging.
     */
    public static void sendProgressNotification(int progressPercent, VastVideoConfig config) {
        Log.i("InnerVastNotification", "sendProgressNotification = " + progressPercent);
        if (null == config) {
            return;
        }

        // At 0, only the first absolute tracker is sent, even when the list holds more.
        if (progressPercent == 0) {
            ArrayList<VastAbsoluteProgressTracker> trackers = config.getAbsoluteTrackers();
            if (null == trackers || trackers.size() <= 0) {
                return;
            }
            Log.i("InnerVastNotification", "sendProgressNotification start = " +
                    trackers.get(0).getContent());
            TrackingSender.sendTrackingUrl(trackers.get(0).getContent(),
                    VastManager.getVastNetworkMediaUrl(config));
        } else if (progressPercent == 100) {
            // At 100, every complete tracker is sent in list order; an empty list sends nothing.
            ArrayList<VastTracker> trackers = config.getCompleteTrackers();
            if (null == trackers) {
                return;
            }

            for (int i = 0; i < trackers.size(); i++) {
                Log.i("InnerVastNotification", "sendProgressNotification complete i = " + i + " url = "
                        + trackers.get(i).getContent());
                TrackingSender.sendTrackingUrl(trackers.get(i).getContent(),
                        VastManager.getVastNetworkMediaUrl(config));
            }
        } else {
            ArrayList<VastFractionalProgressTracker> trackers = config.getFractionalTrackers();

            if (null == trackers) {
                return;
            }

            // A null or empty fractional list ends the call before the percent is matched, so an
            // unmatched percent and an empty list both send nothing.
            if (trackers.size() <= 0) {
                return;
            }

            float trackFraction;

            // The size guards only demand a non-empty list for 25, 50 and 75; which tracker fires
            // is decided by its fraction, not by how many trackers the list holds.
            if (progressPercent == 25) {
                trackFraction = 0.25f;
                if (trackers.size() <= 0) {
                    return;
                }
            } else if (progressPercent == 50) {
                trackFraction = 0.5f;
                if (trackers.size() <= 0) {
                    return;
                }
            } else if (progressPercent == 75) {
                trackFraction = 0.75f;
                if (trackers.size() <= 0) {
                    return;
                }
            } else {
                return;
            }
            // Example: at 50, with fractions 0.25, 0.5 and 0.5 in the list, both 0.5 trackers fire
            // and the 0.25 one does not.
            sendFractionalNotification(trackFraction, trackers, config);
        }
    }

    public static void sendFractionalNotification(float trackingFraction,
                             ArrayList<VastFractionalProgressTracker> trackers, VastVideoConfig config) {
        // Every tracker with the matching fraction fires, not just the first, and null entries are
        // skipped.
        for (int i = 0; i < trackers.size(); i++) {
            VastFractionalProgressTracker tracker = trackers.get(i);
            // Exact float equality holds for 0.25, 0.5 and 0.75 because each is exactly
            // representable in binary, provided the tracker stores that same value; a tracker at
            // 0.26 never matches.
            if (tracker != null && tracker.getTrackingFraction() == trackingFraction) {
                Log.i("InnerVastNotification", "sendProgressNotification " + tracker.getTrackingFraction()
                + " = " + tracker.getContent());
                TrackingSender.sendTrackingUrl(tracker.getContent(),
                        VastManager.getVastNetworkMediaUrl(config));
            }
        }
    }

    /**
     * Sends the creative-view trackers of every non-null companion config in the set's iteration
     * order, skipping null entries and null tracker lists; two companions with 2 and 1 trackers
     * give three requests.
     */
    public static void sendCompanionImpNotification(VastVideoConfig config) {
        if (config == null) {
            return;
        }

        Set<VastCompanionAdConfig> companionAdConfigSet = config.getVastCompanionAdConfigs();
        if (null != companionAdConfigSet) {
            for (VastCompanionAdConfig companionAdConfig : companionAdConfigSet) {
                if (null != companionAdConfig) {
                    List<VastTracker> vastTrackers = companionAdConfig.getCreativeViewTrackers();
                    if (null != vastTrackers) {
                        for (int i = 0; i < vastTrackers.size(); i++) {
                            Log.i("InnerVastNotification", "sendCompanionImpNotification companionImp i = " + i + " url = "
                                    + vastTrackers.get(i).getContent());
                            TrackingSender.sendTrackingUrl(vastTrackers.get(i).getContent(),
                                    VastManager.getVastNetworkMediaUrl(config));
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as the companion impression pass, but over each companion's click trackers.
     */
    public static void sendCompanionClickNotification(VastVideoConfig config) {
        if (config == null) {
            return;
        }

        Set<VastCompanionAdConfig> companionAdConfigSet = config.getVastCompanionAdConfigs();
        if (null != companionAdConfigSet) {
            for (VastCompanionAdConfig companionAdConfig : companionAdConfigSet) {
                if (null != companionAdConfig) {
                    List<VastTracker> vastTrackers = companionAdConfig.getClickTrackers();
                    if (null != vastTrackers) {
                        for (int i = 0; i < vastTrackers.size(); i++) {
                            Log.i("InnerVastNotification", "sendCompanionClickNotification companionClick i = " + i + " url = "
                                    + vastTrackers.get(i).getContent());
                            TrackingSender.sendTrackingUrl(vastTrackers.get(i).getContent(),
                                    VastManager.getVastNetworkMediaUrl(config));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends every pause tracker in list order; an empty list sends nothing.
     */
    public static void sendPauseNotification(VastVideoConfig config) {
        if (config == null) {
            return;
        }

        ArrayList<VastTracker> trackers = config.getPauseTrackers();

        if (null == trackers) {
            return;
        }

        for (int i = 0; i < trackers.size(); i++) {
            Log.i("InnerVastNotification", "sendPauseNotification pause i = " + i + " url = "
                    + trackers.get(i).getContent());
            TrackingSender.sendTrackingUrl(trackers.get(i).getContent(),
                    VastManager.getVastNetworkMediaUrl(config));
        }
    }

    /**
     * Same pattern over the resume trackers.
     */
    public static void sendResumeNotification(VastVideoConfig config) {
        if (config == null) {
            return;
        }

        ArrayList<VastTracker> trackers = config.getResumeTrackers();

        if (null == trackers) {
            return;
        }

        for (int i = 0; i < trackers.size(); i++) {
            Log.i("InnerVastNotification", "sendResumeNotification resume i = " + i + " url = "
                    + trackers.get(i).getContent());
            TrackingSender.sendTrackingUrl(trackers.get(i).getContent(),
                    VastManager.getVastNetworkMediaUrl(config));
        }
    }

    /**
     * Same pattern over the skip trackers.
     */
    public static void sendSkipNotification(VastVideoConfig config) {
        if (config == null) {
            return;
        }

        ArrayList<VastTracker> trackers = config.getSkipTrackers();

        if (null == trackers) {
            return;
        }

        for (int i = 0; i < trackers.size(); i++) {
            Log.i("InnerVastNotification", "sendSkipNotification skip i = " + i + " url = "
                    + trackers.get(i).getContent());
            TrackingSender.sendTrackingUrl(trackers.get(i).getContent(),
                    VastManager.getVastNetworkMediaUrl(config));
        }
    }

    /**
     * Used by getInstance; the argument is never read.
     */
    public VastProgressNotifier(int ignored) {
    }
}
