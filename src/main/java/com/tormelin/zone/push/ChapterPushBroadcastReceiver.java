/*
 * Rebuilds app state when a chapter-push broadcast arrives, and posts one chapter-update
 * notification per book. onReceive ignores the intent's contents: on an IO task it initialises the
 * application and clears ChapterInfoCache. showChapterNotification turns a PandaChapterInfo into a
 * notification whose id comes from the numeric book id. createContentIntent builds its tap target,
 * a GuideActivity intent that carries the read link in the "act" extra.
 */
package com.tormelin.zone.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.mainutil.mutil.NotificationBuilderFactory;
import com.tormelin.netprotocol.data.PandaChapterInfo;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import analytics.CrashReporter;
import analytics.LatestReadHelper;
import cache.ChapterInfoCache;
import app.util.FormatUtils;
import app.util.core.ErrorLogger;
import app.text2.StringUtils;

// com.tormelin.zone.push.ChapterPushBroadcastReceiver
// 章节更新相关广播
public class ChapterPushBroadcastReceiver extends BroadcastReceiver {

    /**
     * The action string is prefixed with the package name, so it differs for every installed
     * package.
     */
    public static String getPushAction(Context context) {
        return context.getPackageName() + ".zone.chapter.push.ChapterPush";
    }

    /**
     * Added to the numeric book id to form the notification id; book id 100 always gets
     * notification 5469, so a newer update for the same book replaces the older one.
     */
    public static final int NOTIFICATION_ID_BASE = 5369;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The work goes through runSafelyOnIo with a null first argument, and the received intent
        // is never read.
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                ApplicationInit.init(ApplicationInit.instance, true);
                ChapterInfoCache.clear();
            }
        });
    }

    public static PendingIntent createContentIntent(Context context, int notificationId, PandaChapterInfo latestChapterInfo) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String href = latestChapterInfo.href;

        // An href that is already an action passes through unchanged; any other href is rebuilt as
        // an online-read link.
        if (!ActionHandler.isNdAction(href)) {
            int chapterIndex = 0;

            try {
                // chapterNum is one-based: "12" gives 12 and then index 11 below, while a
                // non-numeric value or a parse failure such as an out-of-int-range number falls
                // back to 1, i.e. index 0.
                chapterIndex = ColorParser.isNumeric(latestChapterInfo.chapterNum) ? Integer.parseInt(latestChapterInfo.chapterNum) : 1;
            } catch (Throwable e) {
                ErrorLogger.log(e);

                CrashReporter.report(e);

                chapterIndex = 1;
            }

            // The activity link extracted from the original href is carried into the rebuilt read
            // URL.
            String activity =
                    LatestReadHelper.INSTANCE.extractActivityLink(ActionHandler.ActionRequest.parse(latestChapterInfo.href, null));
            // 构造阅读链接
            href = ReadOnlineNdAction.buildReadUrl(latestChapterInfo.bookID, latestChapterInfo.bookName, chapterIndex - 1, activity);
        }

        intent.putExtra("act", href);

        // Using the notification id as the request code keeps one PendingIntent per book, and
        // FLAG_UPDATE_CURRENT refreshes the "act" extra of an existing one.
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @WorkerThread
    public static void showChapterNotification(NotificationManager notificationManager, PandaChapterInfo chapterInfo) {
        if (notificationManager == null) {
            return;
        }

        if (chapterInfo == null || StringUtils.isEmpty(chapterInfo.bookID)) {
            return;
        }

        // Empty, non-numeric or unparsable ids all end as 0 and return without posting anything.
        int bookId = 0;

        try {
            bookId = ColorParser.isNumeric(chapterInfo.bookID) ? Integer.parseInt(chapterInfo.bookID) : 0;
        } catch (Throwable e) {
            ErrorLogger.log(e);

            CrashReporter.report(e);

            bookId = 0;
        }

        if (bookId == 0) {
            return;
        }

        // The old notification for this book is cancelled first, so the new one is posted fresh
        // rather than updated in place.
        int notificationId = bookId + NOTIFICATION_ID_BASE;

        // 消除掉对应通知
        notificationManager.cancel(notificationId);

        // 显示通知
        String tickerText = FormatUtils.formatResource(R.string.lanel_notify_content, chapterInfo.bookName, chapterInfo.lastChapterName);

        NotificationCompat.Builder builder = NotificationBuilderFactory.createNotificationBuilder(ApplicationInit.appContext);
        String text = FormatUtils.formatResource(R.string.lanel_notify_content_2, chapterInfo.lastChapterName);

        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker(tickerText);
        builder.setContentTitle(chapterInfo.bookName);
        builder.setContentText(text);
        // 通知点击跳至具体阅读
        builder.setContentIntent(createContentIntent(ApplicationInit.appContext, notificationId, chapterInfo));

        Notification notification = builder.build();
        // Assigning flags replaces whatever the builder set; the notification clears when tapped
        // and alerts only once per post.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_SHOW_LIGHTS;

        notificationManager.notify(notificationId, notification);
    }
}
