/*
 * Responds to a broadcast carrying a nonzero push_sign_notification_flag by posting a check-in
 * reminder, but only when a session exists, the user has not signed in, and AppUtils and
 * NdDataHelper both allow a tip. On a network executor it fetches the 1304 response synchronously,
 * bypassing the cache. It then picks the server's push content or a local default and builds a
 * PendingIntent to GuideActivity and the notification. Finally it moves to the main handler to
 * record the reminder time and show the notification under id 6666. buildNotification chooses
 * between a big-picture and a custom RemoteViews layout.
 */
package com.tormelin.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.mainutil.DateFormatUtils;
import com.tormelin.mainutil.mutil.NotificationBuilderFactory;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.NdDataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionHandler;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import java.util.Calendar;

import app.util.ResourceExtractor;

import app.session.model.SessionManager;

import app.session.model.UserSessionInfo;

import app.text2.StringUtils;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;

import prefs.PreferenceHelper;

/**
 * 签到状态监测
 */
public class SignNotificationReceiver extends BroadcastReceiver {
    public Notification buildNotification(Context context, PendingIntent pendingIntent, ProtocolData.SignPushInfo signPushInfo) {
        // Null info gives a null notification, which onReceive treats as nothing to show.
        if (signPushInfo == null) {
            return null;
        }

        NotificationCompat.Builder builder = NotificationBuilderFactory.createNotificationBuilder(context);
        // Icon, tap intent and ticker are set once, before the template split, so both layouts
        // share them.
        builder.setSmallIcon(R.drawable.icon)
                .setContentIntent(pendingIntent)
                .setTicker(signPushInfo.title);

        Notification notification = null;
        // Template 2 takes the big-picture path. Any other value, including an unset 0, takes the
        // custom layout. The local default in onReceive sets 2.
        if (signPushInfo.template == 2) {
            notification = buildBigPictureNotification(context, builder, signPushInfo);
        } else {
            notification = buildCustomNotification(context, builder, signPushInfo);
        }

        return notification;
    }

    public Notification buildBigPictureNotification(Context context, final NotificationCompat.Builder builder,
                                                           final ProtocolData.SignPushInfo signPushInfo) {
        builder.setContentText(signPushInfo.subTitle);
        builder.setContentTitle(signPushInfo.title);
        //图像的大小尺寸
        String rightImageUrl = signPushInfo.rightImg;
        Bitmap rightBitmap = null;
        // The right image is fetched only for a non-empty URL. From onReceive this runs on the
        // executor thread.
        if (!StringUtils.isEmpty(rightImageUrl)) {
            // 是否有右侧图标
            int iBigPictureIconWidth = AppUtils.dpToPxPlain(36.0f);
            int iBigPictureIconHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 36.0f);
            rightBitmap = DrawablePulloverFactory.createDrawablePullover()
                    .pullDrawabeSync(context, rightImageUrl, iBigPictureIconWidth, iBigPictureIconHeight);
        }

        // The bundled drawable is used both when there is no URL and when the fetch returns null.
        if (rightBitmap == null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourceExtractor.getDrawable(R.drawable.icon_sign_nofication_right);
            rightBitmap = bitmapDrawable.getBitmap();
        }

        if (rightBitmap != null) {
            builder.setLargeIcon(rightBitmap);
        }

        Notification notification = builder.build();
        return notification;
    }

    public Notification buildCustomNotification(Context context, NotificationCompat.Builder builder,
                                                       ProtocolData.SignPushInfo signPushInfo) {
        String packageName = context.getPackageName();

        // Builds the collapsed custom layout with title, subtitle, time, right image and
        // background.
        RemoteViews smallRemoteView = new RemoteViews(packageName, R.layout.notification_sign_small);
        smallRemoteView.setTextViewText(R.id.content, signPushInfo.title);

        int iTitleColor;
        try {
            // A null or malformed titleColor falls back to the fixed dark color. One color is used
            // for content, app name and time.
            iTitleColor = Color.parseColor(signPushInfo.titleColor);
        } catch (Throwable ex) {
            iTitleColor = Color.parseColor("#FF141414");
        }
        smallRemoteView.setTextColor(R.id.content, iTitleColor);
        smallRemoteView.setTextColor(R.id.app_name, iTitleColor);
        smallRemoteView.setTextColor(R.id.time, iTitleColor);

        smallRemoteView.setTextViewText(R.id.sub_content, signPushInfo.subTitle);

        int iSubTitleColor;
        try {
            // Same fallback rule, with its own default color, for the subtitle.
            iSubTitleColor = Color.parseColor(signPushInfo.subTitleColor);
        } catch (Throwable ex) {
            iSubTitleColor = Color.parseColor("#FF555555");
        }
        smallRemoteView.setTextColor(R.id.sub_content, iSubTitleColor);

        // 右侧图标
        String rightImageUrl = signPushInfo.rightImg;
        Bitmap rightBitmap = null;
        // Unlike the big-picture path, no target size is passed and there is no bundled fallback.
        if (!StringUtils.isEmpty(rightImageUrl)) {
            // 是否有右侧图标
            rightBitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, rightImageUrl);
        }

        // Without a bitmap the layout's own right image stays as inflated.
        if (rightBitmap != null) {
            smallRemoteView.setImageViewBitmap(R.id.right_img_view, rightBitmap);
        }

        // 背景图片
        String backgroundImageUrl = signPushInfo.backgroundImg;
        Bitmap backgroundBitmap = null;
        if (!StringUtils.isEmpty(backgroundImageUrl)) {
            // 是否有背景图片
            backgroundBitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, backgroundImageUrl);
        }

        // Same for the background: it is replaced only when a bitmap was fetched.
        if (backgroundBitmap != null) {
            smallRemoteView.setImageViewBitmap(R.id.background, backgroundBitmap);
        }

        // The time label shows the moment of building, formatted through AppUtils and
        // DateFormatUtils.
        smallRemoteView.setTextViewText(R.id.time, DateFormatUtils.formatDate(AppUtils.formatDefaultDate(Calendar.getInstance().getTime()), false));

        // Only the collapsed view is customised; no expanded view is set.
        builder.setCustomContentView(smallRemoteView);

        Notification notification = builder.build();
        return notification;
    }


    @Override
    public void onReceive(Context context, Intent inetnt) {
        // A missing extra reads as 0 and ends the call.
        int signNotificationId = inetnt.getIntExtra("push_sign_notification_flag", 0);
        if (0 == signNotificationId) {
            return;
        }

        // All the guards run on the receiving thread before any network work is queued.
        UserSessionInfo session = SessionManager.current;
        if (null == session) {
            return;
        }

        if (session.signIn) {
            return;
        }

        if (!AppUtils.shouldShowSignTip()) {
            return;
        }

        if (!NdDataHelper.needSignInTip(session.getUid())) {
            return;
        }

        // Network fetch and bitmap downloads run on the shared executor, not on the broadcast
        // thread.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Notification notification = null;
                try {
                    Class<ProtocolData.Response_1304> clazz = ProtocolData.Response_1304.class;
                    HttpCacheHelper.Builder builder = new HttpCacheHelper.Builder<>()
                            .setDataClass(clazz);
                    builder.setCacheKey(DataCacheUtil.getNdDataPath(1304, null, null, clazz));
                    // ignoreCache together with sync makes fetch return a fresh result on this
                    // thread.
                    builder.setIgnoreCache(true).setSync(true);
                    ProtocolData.Response_1304 response_1304 = (ProtocolData.Response_1304) builder.fetch();
                    // Only an explicit closed switch stops the reminder. A null response falls
                    // through to the local default.
                    if (null != response_1304 && !response_1304.signPushIsOpen) {
                        return;
                    }

                    ProtocolData.SignPushInfo signPushInfo = null;
                    if (null != response_1304) {
                        signPushInfo = response_1304.signPushInfo;
                    }

                    // The fallback uses id 0 and template 2, so it takes the big-picture layout
                    // with local strings.
                    if (signPushInfo == null) {
                        // 默认样式，使用本地签到文案
                        signPushInfo = ProtocolData.getInstance().new SignPushInfo();
                        signPushInfo.id = 0;
                        signPushInfo.template = 2;
                        signPushInfo.title = ResourceExtractor.getString(R.string.local_checkin_title);
                        signPushInfo.subTitle = ResourceExtractor.getString(R.string.local_checkin_subtitle);
                    }

                    // An empty link is replaced by the stored default action plus a sensorsdata
                    // parameter holding push_type 99 and push_id 0. An empty stored action still
                    // receives the parameter.
                    if (StringUtils.isEmpty(signPushInfo.link)) {
                        // 本地默认跳转连接
                        String defaultAction = PreferenceHelper.getPreferences().getString("LOCAL_PUSH_DEFAULT_ACTION", "");

                        JSONObject sensorsdata = (JSONObject) ObjectPoolCenter.getInstance(JSONObject.class).create();
                        sensorsdata.put("push_type", 99);
                        sensorsdata.put("push_id", 0);

                        defaultAction = ActionHandler.appendUrlParam(defaultAction, "sensorsdata", sensorsdata.toJSONString());
                        // The pooled object goes back only after it has been serialised, and it is
                        // not touched afterwards.
                        ObjectPoolCenter.getInstance(JSONObject.class).release(sensorsdata);

                        signPushInfo.link = defaultAction;
                    }

                    Intent intent = new Intent(context, GuideActivity.class);
                    // With SINGLE_TOP and CLEAR_TOP, an existing GuideActivity on top of the task
                    // receives the intent instead of a new instance being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("act", signPushInfo.link);
                    // 设置标题跟摘要
                    intent.putExtra("push_title", signPushInfo.title);
                    intent.putExtra("push_text", signPushInfo.subTitle);

                    // Request code 0 with the update flag means an existing PendingIntent for the
                    // same Intent is reused with its extras replaced by the current ones.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    notification = buildNotification(context, pendingIntent, signPushInfo);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                    CrashReporter.report(ex);
                }

                if (null == notification) {
                    return;
                }

                // A final copy lets the main-thread runnable capture the built notification.
                final Notification readyNotification = notification;

                ApplicationInit.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The time is stored before notify, so it is kept even if showing
                            // fails.
                            NdDataHelper.setLastSignTime(session.getUid(), System.currentTimeMillis());

                            // 显示通知
                            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Any earlier reminder with the same id is removed before posting
                            // again.
                            manager.cancel(6666);
                            // autoCancel
                            readyNotification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
                            manager.notify(6666, readyNotification);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                            CrashReporter.report(ex);
                        }
                    }
                });
            }
        });
    }
}
