/*
 * A UserInfoEditTask that starts a LoginTask with the session info it was given once it finishes,
 * running that login on AsyncTask's thread pool; ShareLoginCallback creates it after registration.
 */
package app.promo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.tormelin.bookshelf.usergrade.UserInfoEditTask;
import com.tormelin.zone.sessionmanage.action.LoginTask;

import app.session.model.UserSessionInfo;

/**
 * 编辑用户信息后执行登录的 Task
 */
public class ShareGradeTask extends UserInfoEditTask {

    public final ShareLoginCallback callback;
    public final UserSessionInfo userInfo;

    public ShareGradeTask(ShareLoginCallback callback, Activity activity, Intent intent, String avatar, String nickName, int
            gender, String province, String city, String signature, String intro, boolean loginToJump, UserSessionInfo userInfo) {
        super(activity, intent, avatar, nickName, gender, province, city, signature, intro, null, loginToJump);
        this.callback = callback;
        this.userInfo = userInfo;
    }

    /**
     * The edit result is ignored, so login starts whether or not the profile edit succeeded.
     */
    @Override
    public void onPostExecute(Object object) {
        // 登录
        LoginTask login = new LoginTask(callback.activity, true, userInfo, null, false);
        login.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
