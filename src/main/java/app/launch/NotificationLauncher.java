/*
 * Handles an intent opened from a notification. It posts a config request and badge refresh that
 * run only if the activity is still alive. It records push-click analytics unless the notification
 * id is of the live-active kind, and dispatches any action string. Finally it either dispatches a
 * recognised action URI or forwards all extras to OpenFileActivity.
 */
package app.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.HttpRequestFactory;
import com.tormelin.OpenFileActivity;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.BadgeUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.notification.LiveActiveNotifier;
import com.tormelin.zone.ndaction.ActionHandler;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.ActionDispatcher;
import app.text2.StringUtils;

import analytics.EventTracker;
import analytics.TrackingConstants;

import tracking.ClickTrackUtils;

import java.lang.ref.WeakReference;

public class NotificationLauncher {
    /**
     * Forces a fresh fetch of the base config response with a fixed request tag, then starts an
     * asynchronous badge update, passing 0 and no callback.
     */
    public static void requestAppConfig(Activity activity) {
        NetWriter originalWriter = new NetWriter();
        HttpRequestFactory.create(HttpHelper.Companion).setDataClass(ProtocolData.BaseResponse.class).setTag(70007).setUrlBuilder(originalWriter)
                .setForcePull(true).get();
        BadgeUtils.updateBadgeAsync(0, activity, null);
    }

    public static void handleNotificationIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }

        // Only a weak reference is captured, so the posted task neither keeps the activity alive
        // nor works on one that has since been destroyed.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                Activity realActivity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(realActivity)) {
                    return;
                }

                requestAppConfig(realActivity);
            }
        });

        // The act extra is used both for analytics parsing and for dispatch further down.
        String action = intent.getStringExtra("act");
        int notificationId = intent.getIntExtra("KEY_NOTIFY_ID", 0);
        if (!LiveActiveNotifier.INSTANCE.isActiveType(notificationId)) {
            String sensorsData = intent.getStringExtra("sensorsdata");
            // Analytics data from the action's own parameters is used only when the intent carried
            // none of its own.
            if (!StringUtils.isEmpty(action)) {
                // 处理action中参数
                ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.parse(action, null);
                String bookId = ActionHandler.getBookIdFromAction(actionRequest);
                // A book click is tracked only when an id can be pulled from the parsed action.
                if (StringUtils.isEmpty(sensorsData)) {
                    sensorsData = actionRequest.getParameter("sensorsdata");
                }
                if (!StringUtils.isEmpty(bookId)) {
                    ClickTrackUtils.trackClick(activity, bookId, TrackingConstants.push.positionId);
                }
            }

            String title = intent.getStringExtra("push_title");
            // Falls back from push_title to title and from push_text to msg when the first key is
            // empty.
            if (TextUtils.isEmpty(title)) {
                title = intent.getStringExtra("title");
            }
            String text = intent.getStringExtra("push_text");
            if (TextUtils.isEmpty(text)) {
                text = intent.getStringExtra("msg");
            }
            // The push-click event is sent if any one of the three values is non-empty.
            if (!StringUtils.isEmpty(title) || !StringUtils.isEmpty(text) || !StringUtils.isEmpty(sensorsData)) {
                EventTracker.trackPushClick(title, text, sensorsData);
            }
        }

        // This runs even for live-active notifications, since only the analytics above is skipped
        // for them.
        if (!StringUtils.isEmpty(action)) {
            ActionDispatcher.handler.execute(activity, action);
        }

        String uri = intent.getStringExtra("changdu_uri");
        // A recognised action URI is dispatched and ends the handling, so OpenFileActivity is not
        // started for it.
        if (ActionHandler.isNdAction(uri)) {
            ActionDispatcher.handler.execute(activity, uri);
            return;
        }

        // Otherwise, a non-empty value in either URI extra opens OpenFileActivity with all the
        // original extras copied over.
        if (!TextUtils.isEmpty(intent.getStringExtra("uri")) || !TextUtils.isEmpty(uri)) {
            Intent i = new Intent(activity, OpenFileActivity.class);
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                i.putExtras(extras);
            }
            activity.startActivity(i);
        }
    }
}
