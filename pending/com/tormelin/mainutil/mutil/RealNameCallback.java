/*
 * Handles the reply to a real-name check. It does this only while the activity held in the weak
 * reference is still alive. It hides the waiting indicator and records in LoginUtils whether the
 * check succeeded and whether the user has a real name. It then either opens real-name
 * verification with the stored listener or tells the registered listener the user is verified.
 * Failed replies and error codes are shown as toasts.
 */
package com.tormelin.mainutil.mutil;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;

import java.lang.ref.WeakReference;

public class RealNameCallback extends HttpCallback<ProtocolData.Response_1023> {
    public final LoginUtils.VerifyListener callback;
    public final WeakReference activityRef;

    public RealNameCallback(WeakReference activityRef, LoginUtils.VerifyListener callback) {
        super(0);
        this.activityRef = activityRef;
        this.callback = callback;
    }

    @Override
    public void onPulled(@Nullable ProtocolData.Response_1023 result) {
        Activity activity = (Activity) this.activityRef.get();
        // When the activity is gone, finishing or destroyed, nothing happens here, not even the
        // LoginUtils updates.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideWaiting();
            }
            // A result state of 10000 is the only one treated as success.
            LoginUtils.setVerifySucceeded(result != null && result.resultState == 10000);

            // Reset first so that a null or failed result leaves hasRealName false.
            LoginUtils.hasRealName = false;
            if (result != null && result.resultState == 10000) {
                LoginUtils.hasRealName = result.hasRealName;
                if (!LoginUtils.hasRealName) {
                    LoginUtils.showRealNameVerify(activity, this.callback);
                } else if (LoginUtils.listenerRef != null && LoginUtils.listenerRef.get() != null) {
                    LoginUtils.listenerRef.get().onVerified();
                }
            } else if (result != null) {
                // A failed reply shows its own error text; a null result shows nothing.
                ToastUtil.show(result.errMsg);
            }
        }
    }

    @Override
    public void onError(int errorCode, @Nullable Throwable throwable) {
        // Unlike onPulled, the LoginUtils state is cleared even when the activity is no longer
        // alive.
        LoginUtils.setVerifySucceeded(false);
        LoginUtils.hasRealName = false;
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideWaiting();
            }

            ToastUtil.show("errorCode:" + errorCode);
        }
    }
}
