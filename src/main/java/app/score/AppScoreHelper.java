package app.score;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.score.AppScorePopupWindow;

/**
 * Opens the app-score dialog from a screen's "score the app" row; index tells the server which
 * entry opened it (the dialog sends it with its tag request).
 */
public class AppScoreHelper {

    public static final String TAG = "app_score";

    public static void showScoreDialog(Activity activity, int index) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        ProtocolData.AppEvaluate_Response evaluate = new ProtocolData().new AppEvaluate_Response();
        evaluate.index = index;
        evaluate.isShow = true;
        AppScorePopupWindow window = new AppScorePopupWindow();
        window.setEvaluate(evaluate, false);
        AppScorePopupWindow.showFragmentSafely(((FragmentActivity) activity).getSupportFragmentManager(), window, TAG);
    }
}
