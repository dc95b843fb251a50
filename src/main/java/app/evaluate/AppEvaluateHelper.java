package app.evaluate;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.score.AppScorePopupWindow;
import com.tormelin.setting.ReadSettings;

/** Shows the app's rating prompt for a server's evaluate answer. */
public class AppEvaluateHelper {

    public static final String TAG = "AppScorePopupWindow";

    /** fromReader: the prompt follows the reader's night mode. */
    public static void show(FragmentActivity activity, ProtocolData.AppEvaluate_Response evaluate, boolean fromReader) {
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        AppScorePopupWindow window = new AppScorePopupWindow();
        window.setEvaluate(evaluate, ReadSettings.getInstance().isNightModeEnabled(fromReader));
        window.show(activity.getSupportFragmentManager(), TAG);
    }
}
