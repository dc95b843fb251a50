package analytics;

import android.os.Bundle;

import com.tormelin.analytics.AnalyticsManager;

/**
 * Logs what a user did on a shown element (an advert, a banner) as a named analytics event, with
 * the ndaction it opened and the position code of the element.
 */
public final class ViewerHelper {

    private ViewerHelper() {
    }

    public static void logAction(String event, String action, String positionId) {
        Bundle params = new Bundle();
        params.putString(TrackHub.KEY_ACTION, action);
        params.putString("position", positionId);
        AnalyticsManager.getInstance().onEvent(null, event, params);
    }
}
