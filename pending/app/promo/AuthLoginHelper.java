/*
 * Drives third-party login. startAuthorization returns early unless an app context exists, the
 * isAuthOnInstall resource flag is true and ShareManager.isInstalled accepts the activity; it then
 * starts AuthActivity's authorization. On success, processAuthResult parses the returned map into
 * a ShareUserInfo and runs a RegisterTask whose listener is a ShareLoginCallback, which carries
 * the chain on through ShareGradeTask and LoginTask.
 */
package app.promo;

import android.content.Context;
import android.os.AsyncTask;

import com.tormelin.AnimatedActivity;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.auth.AuthActivity;
import com.tormelin.common.ToastUtil;
import com.tormelin.share.AuthCallback;
import com.tormelin.share.ShareHelper;
import com.tormelin.share.ShareManager;
import com.tormelin.zone.sessionmanage.action.RegisterTask;

import java.util.Map;

/**
 * 第三方授权帮助类
 */
public class AuthLoginHelper {

    public void startAuthorization(final AnimatedActivity activity) {
        Context context = ApplicationInit.appContext;
        if (context == null) {
            return;
        }
        if (!context.getResources().getBoolean(R.bool.isAuthOnInstall)) {
            return;
        }
        ShareManager.getInstance(ApplicationInit.appContext);
        if (!ShareManager.isInstalled(activity.getActivity())) {
            return;
        }

        AuthActivity.startAuth(activity.getActivity(), new AuthCallback() {
            @Override
            public void onComplete(int platform, int action, Map<String, String> data) {
                ToastUtil.showResource(R.string.login_success);
                processAuthResult(activity, platform, data);
            }

            @Override
            public void onError(int platform, int action, Throwable t) {
                // Only an error with a message shows a toast, built from the platform number, the
                // grant_failed string and the message; a null error or one without a message shows
                // nothing.
                if (t != null && t.getMessage() != null) {
                    ToastUtil.showMessage(platform + activity.getActivity().getString(R.string.grant_failed) + t.getMessage());
                } else if (t != null) {
                    t.getMessage();
                }
            }

            @Override
            public void onCancel(int platform, int action) {
                ToastUtil.showResource(R.string.grant_cancel);
            }
        });
    }

    public final void processAuthResult(AnimatedActivity activity, int platform, Map<String, String> data) {
        ShareHelper.ShareUserInfo shareUserInfo = ShareHelper.parseUserInfo(platform, data);
        ShareLoginCallback shareLoginCallback = new ShareLoginCallback(this, activity, shareUserInfo);


        RegisterTask task = new RegisterTask(shareLoginCallback, true, shareUserInfo.platform, shareUserInfo.uid, shareUserInfo.token, true, false);

        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the registration in parallel instead of
        // queueing it behind other AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
