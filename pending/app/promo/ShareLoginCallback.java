/*
 * Session listener built by AuthLoginHelper.processAuthResult; on a session change it fills a
 * ShareGradeTask with the third-party profile and the new session info and runs it on AsyncTask's
 * thread pool.
 */
package app.promo;

import android.content.Intent;
import android.os.AsyncTask;

import com.tormelin.AnimatedActivity;
import com.tormelin.share.ShareHelper;

import app.session.model.SessionListener;
import app.session.model.UserSessionInfo;

/**
 * 分享登录的 回调
 */
public class ShareLoginCallback implements SessionListener {

    public final AuthLoginHelper authHelper;
    public final AnimatedActivity activity;
    public final ShareHelper.ShareUserInfo shareUser;

    public ShareLoginCallback(AuthLoginHelper helper, AnimatedActivity activity, ShareHelper.ShareUserInfo shareUser) {
        this.authHelper = helper;
        this.activity = activity;
        this.shareUser = shareUser;
    }

    @Override
    public void onSessionChanged(UserSessionInfo userInfo) {
        // Arguments match by position: extraCode fills the gender slot, extraInfo the signature
        // slot and country the intro slot, and loginToJump is false.
        ShareGradeTask
                task = new ShareGradeTask(this, activity.getActivity(), new Intent(), shareUser.avatarUrl, shareUser.name,
                shareUser.extraCode, shareUser.province, shareUser.city, shareUser.extraInfo, shareUser.country, false,
                userInfo);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
