/*
 * Turns incoming message records, whether from push payloads or from a server fetch, into stored
 * private messages, listener callbacks and system notifications. processMessage picks the path
 * from the message type and action prefix: private messages go to handlePrivateMessage on a
 * background executor, plain ones become notifications through postNotification, and a pushed
 * read-all record only triggers a refresh. Refreshes are debounced on a main-thread Handler into
 * fetchPendingMessages, which feeds the returned records back through processMessage with isAdd
 * false. While the app is in the foreground, a self-reposting task refreshes every twenty seconds;
 * onForeground and onBackground start and stop it and set the isForeground flag, which also holds
 * back some notifications.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.cd.ads.R;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlConfig;
import com.tormelin.common.LinkParser;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.mainutil.BadgeUtils;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.mainutil.mutil.NotificationBuilderFactory;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.personal.MessageMetaDBHelper;
import com.tormelin.zone.personal.PrivateMessageObservable;

import app.device.ActivityRunner;
import app.util.BundleUtils;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;
import app.text2.AppUtil2;
import app.text2.StringUtils;
import app.db.support.BackgroundExecutor;
import app.session.model.SessionManager;
import app.device.ActivityStack;
import analytics.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息入口
 *
 */
public class PushNotificationManager {
    /**
     * Ids passed to NotificationManager.notify: private messages post under the secondary id and
     * all other messages under the primary one, so a newer notification of either kind replaces
     * the older one of that kind.
     */
    public static final int NOTIFY_CHANNEL_SECONDARY = UrlConfig.pushMessageId;
    public static final int NOTIFY_CHANNEL_PRIMARY = UrlConfig.pushNotifyId;

    /**
     * Values compared with MsgInfo.type: processMessage tests type 0 as a literal, type 1 goes to
     * private handling, and type 9 with isAdd only schedules a refresh.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIVATE = 1;
    public static final int TYPE_READ_ALL = 9;

    public static final String PUSH_TAG = "PushMng";

    public Handler handler;
    /**
     * The application context from the constructor; the notification paths dereference it, so the
     * first getInstance call needs a non-null context.
     */
    public Context context;
    /**
     * Created once by startPolling and reused for every repost; cancelPoll removes this same
     * instance.
     */
    public ManagedRunnable pollTask;
    public static final int POLL_INTERVAL_MS = 20000;


    /**
     * Keeps only one fetch in flight; both the success and the error callback clear it.
     */
    public boolean isRequesting = false;

    /**
     * Every add, remove and notify synchronizes on this list.
     */
    public ArrayList<PushMessageListener> listeners = new ArrayList<PushMessageListener>();


    public static final int MSG_REFRESH = 321;
    public static final String ACTION_PREFIX = "ndaction:";
    public static final String ACTION_READ_BYTE = ACTION_PREFIX + "readbyte";
    public static final String ACTION_READ_MSG = ACTION_PREFIX + "readmsg";
    public static final String ACTION_READ_ONLINE = ACTION_PREFIX + "readonline";
    public static final String ACTION_VOICE_PLAYER = ACTION_PREFIX + "tovoiceplayer";


    /**
     * Created lazily by getInstance, which keeps the context from its first call.
     */
    public static PushNotificationManager instance;

    public boolean isForeground = false;

    public static PushNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationManager(context);
        }
        return instance;
    }

    /**
     * The Handler is bound to the main looper, so MSG_REFRESH, and with it fetchPendingMessages,
     * runs on the main thread as its annotation requires.
     */
    public PushNotificationManager(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_REFRESH:
                        fetchPendingMessages();
                        break;
                }
            }
        };
    }

    /**
     * Parses a JSON push payload field by field; absent fields take the optX defaults of 0 or an
     * empty string, so act, msg and newMsg are not null here. Null input or malformed JSON returns
     * null.
     */
    public static MsgInfo parseMsgInfo(String jsonstr) {
        if (jsonstr == null) {
            return null;
        }
        MsgInfo info = null;
        try {
            JSONObject json = new JSONObject(jsonstr);
            info = new MsgInfo();
            info.msgid = json.optLong("msgid");
            info.uid = json.optLong("uid");
            info.touid = json.optLong("touid");
            info.nick = json.optString("nick");
            info.head = json.optString("head");
            info.msg = json.optString("msg");
            info.newMsg = json.optString("newMsg");
            info.ts = json.optString("ts");
            info.type = json.optInt("type");
            info.act = json.optString("act");
            info.sensorsdata = json.optString("sensorsdata");
            info.ts2 = json.optLong("ts2");
            info.source = json.optInt("source");
            info.isvip = json.optInt("isvip");
            info.badge = json.optString("badge", "");
            info.push_title = json.optString("push_title", "");
            info.push_text = json.optString("push_text", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    /**
     * Reads the badge text as a launcher badge count: "5" gives 5, while null info or text that
     * ColorParser.isDigits rejects gives 0, and digits beyond int range such as "99999999999" also
     * give 0 through the caught NumberFormatException.
     */
    public static int parseBadgeCount(MsgInfo msgInfo) {
        if (msgInfo == null) {
            return 0;
        } else {
            try {
                if (ColorParser.isDigits(msgInfo.badge)) {
                    return Integer.parseInt(msgInfo.badge);
                } else {
                    return 0;
                }
            } catch (NumberFormatException e) {
                ErrorLogger.logError(e);
                return 0;
            }
        }
    }

    /**
     * Copies every MsgInfo field into a Bundle by serializing to JSON first, so the guide activity
     * receives the payload as intent extras.
     */
    public static final Bundle buildExtrasBundle(MsgInfo info) {
        return BundleUtils.parseJsonToBundle(JSON.toJSONString(info));
    }

    public void addListener(PushMessageListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public final void cancelPoll() {
        if (pollTask != null) {
            ActivityRunner.removeRunnable(pollTask);
        }
    }

    /**
     * Does nothing while in the background. Each run of the task schedules a refresh and calls
     * startPolling again, which reposts the same task, so refreshes repeat every POLL_INTERVAL_MS
     * until cancelPoll runs or the flag turns false. The task holds the manager only weakly and
     * stops reposting once the manager is gone.
     */
    public final void startPolling() {
        if (!isForeground) {
            return;
        }
        if (pollTask == null) {
            WeakReference<PushNotificationManager> reference = new WeakReference<>(this);
            pollTask = new ManagedRunnable() {
                @Override
                public void execute() {
                    PushNotificationManager mng = reference.get();
                    if (mng != null) {
                        mng.scheduleBadgeUpdate();
                        mng.startPolling();
                    }
                }
            };
        }
        ActivityRunner.postDelayed(pollTask, POLL_INTERVAL_MS);
    }


    public void removeListener(PushMessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Replaces an anchor whose opening tag ends in ")>" with its link text: "Hi <a
     * href=(x)>book</a>!" yields "Hi book!", because ")>" sits at 10 in the slice and the text
     * from 12 up to "</a>" is kept. Only the first anchor found is sliced, though identical copies
     * of it elsewhere are replaced as well. Text without "<a href=", with no ")>" in the slice, or
     * that throws while slicing comes back unchanged.
     */
    public final String stripAnchorTags(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int position = text.indexOf("<a href=");
        if (position < 0) {
            return text;
        }
        try {
            int position1 = text.indexOf("</a>", position);
            String str1 = text.substring(position, position1 + 4);
            int longestCommonPrefix = str1.indexOf(")>");
            if (longestCommonPrefix > 0) {
                longestCommonPrefix += 2;
                String st2 = str1.substring(longestCommonPrefix).replace("</a>", "");
                text = text.replace(str1, st2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Moves processMessage onto the network executor, since it is marked for worker threads and
     * does storage and notification work.
     */
    public void processMessageAsync(final MsgInfo info, final boolean isAdd, final String content) {
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                processMessage(info, isAdd, content);
            }
        });
    }

    @WorkerThread
    public void processMessage(final MsgInfo info, final boolean isAdd, String content) {
        // Only a pushed read-all record is turned into a refresh; a fetched one falls through,
        // where it posts nothing unless its action is readmsg.
        if (isAdd && TYPE_READ_ALL == info.type) {
            scheduleBadgeUpdate();
        } else {
            String pushMsg;
            // Picks the text to show: newMsg when set, otherwise msg, with anchors stripped except
            // for read-online and voice-player actions of type 0.
            if (info.type == 0) {
                // The content to be displayed by push
                if (info.act.startsWith(ACTION_READ_ONLINE) || info.act.startsWith(ACTION_VOICE_PLAYER)) {
                    pushMsg = TextUtils.isEmpty(info.newMsg) ? info.msg : info.newMsg;
                } else {
                    pushMsg = TextUtils.isEmpty(info.newMsg) ? stripAnchorTags(info.msg) : info.newMsg;
                }
            } else {
                // The content to be displayed by push
                pushMsg = TextUtils.isEmpty(info.newMsg) ? stripAnchorTags(info.msg) : info.newMsg;
            }
            Throwable throwable = null;
            boolean dispatch = false;
            try {
                // Private handling covers type 1 and any type whose action starts with readmsg;
                // this flag also makes the report step below run for every dispatched message.
                dispatch = TYPE_PRIVATE == info.type || (!StringUtils.isEmpty(info.act) && info.act.startsWith(ACTION_READ_MSG));
                if (dispatch) {
                    // Private messages (type 1 or a readmsg action) are stored and dispatched separately
                    BackgroundExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            handlePrivateMessage(info, isAdd, pushMsg);
                        }
                    });
                } else if (info.type == 0) {
                    // Only non-private type 0 records post from this block; other types post
                    // nothing here.
                    int badger = parseBadgeCount(info);
                    // With no action, the guide intent is built directly, because buildGuideIntent
                    // returns null for an empty act.
                    if (TextUtils.isEmpty(info.act)) {
                        if (isAdd) {
                            Intent intent = new Intent(context, GuideActivity.class);
                            intent.putExtras(buildExtrasBundle(info));
                            postNotification(NOTIFY_CHANNEL_PRIMARY, context, context.getString(R.string.app_name), context.getResources().getString(com.tormelin.R.string.note_have_a_msg), pushMsg,
                                    0, com.tormelin.R.drawable.icon, intent, badger);
                        }
                    } else {
                        // The action branches differ in when they post: readbyte only when pushed,
                        // readonline only when pushed while in the background and after its link
                        // is parsed, and voice-player or any other action every time, even for
                        // fetched records. Readonline and voice-player use the caller's content as
                        // the title when it is given.
                        if (info.act.startsWith(ACTION_READ_BYTE)) {
                            if (isAdd) {
                                postNotification(NOTIFY_CHANNEL_PRIMARY, context, context.getString(R.string.app_name), context.getResources().getString(com.tormelin.R.string.note_have_a_msg),
                                        pushMsg, 0, com.tormelin.R.drawable.icon, buildGuideIntent(info), badger);
                            }
                        } else if (info.act.startsWith(ACTION_READ_ONLINE)) {
                            LinkParser.parseBook(ActionHandler.ActionRequest.of(info.act, null).getBookUrl());
                            if (!isForeground && isAdd) {
                                postNotification(NOTIFY_CHANNEL_PRIMARY, context, context.getString(R.string.app_name), !TextUtils.isEmpty(content) ? content : context.getResources().getString(com.tormelin.R.string.note_have_a_msg),
                                        pushMsg, 0, com.tormelin.R.drawable.icon, buildGuideIntent(info), badger);
                            }
                        } else if (info.act.startsWith(ACTION_VOICE_PLAYER)) {
                            postNotification(NOTIFY_CHANNEL_PRIMARY, context, context.getString(R.string.app_name), !TextUtils.isEmpty(content) ? content : context.getResources().getString(com.tormelin.R.string.note_have_a_msg),
                                    pushMsg, 0, com.tormelin.R.drawable.icon, buildGuideIntent(info), badger);
                        } else {
                            postNotification(NOTIFY_CHANNEL_PRIMARY, context, context.getString(R.string.app_name), context.getResources().getString(com.tormelin.R.string.note_have_a_msg),
                                    pushMsg, 0, com.tormelin.R.drawable.icon, buildGuideIntent(info), badger);
                        }
                    }
                }
            } catch (Throwable t) {
                // Any failure, errors included, is kept so it can be reported instead of escaping
                // the worker thread.
                throwable = t;
            }

            // Dispatched messages and failures both go to reportError on the background executor,
            // which decides there whether a report is actually sent.
            if (dispatch || throwable != null) {
                final Throwable error = throwable;
                BackgroundExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        reportError(error, info, isAdd);
                    }
                });
            }
        }
    }

    /**
     * Plus signs in msg become %20 before the message is stored or passed on, and uid falls back
     * to 0 if the session lookup throws. Messages addressed to this user or to uid 0 are stored
     * and sent to listeners; then, for readbyte, they are shown only when pushed while in the
     * background, and for other actions they go to the observable when an activity is active, or
     * else to a notification under the same condition. Messages for other users are kept only when
     * act is empty or readmsg, and never notified.
     */
    public final void handlePrivateMessage(MsgInfo info, boolean isAdd, String pushMsg) {
        info.msg = info.msg.replace("+", "%20");
        long uid = 0;
        try {
            uid = SessionManager.current.getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info.touid == uid || info.touid == 0) {

            MessageMetaDBHelper.addRecvMessage(info, isAdd);

            notifyListeners(info, isAdd);

            int badger = parseBadgeCount(info);


            if (!TextUtils.isEmpty(info.act) && info.act.startsWith(ACTION_READ_BYTE)) {
                if (!isForeground && isAdd) {
                    postNotification(NOTIFY_CHANNEL_SECONDARY, context, context.getString(R.string.app_name),
                            context.getResources().getString(com.tormelin.R.string.note_have_a_msg_from) + info.nick + context.getResources().getString(com.tormelin.R.string.note_private_msg),
                            pushMsg, 0, com.tormelin.R.drawable.icon, buildGuideIntent(info), badger);
                }
            } else {
                if (ActivityRunner.isActive()) {
                    PrivateMessageObservable.getInstance().notifyReadMsg(info.act);
                } else if (!isForeground && isAdd) {
                    postNotification(NOTIFY_CHANNEL_SECONDARY, context, context.getString(R.string.app_name),
                            context.getResources().getString(com.tormelin.R.string.note_have_a_msg_from) + info.nick + context.getResources().getString(com.tormelin.R.string.note_private_msg),
                            pushMsg, 0, com.tormelin.R.drawable.icon, buildGuideIntent(info), badger);
                }
            }


        } else if (TextUtils.isEmpty(info.act) || info.act.startsWith(ACTION_READ_MSG)) {
            MessageMetaDBHelper.addRecvMessage(info, isAdd);
            notifyListeners(info, isAdd);
        }
    }

    /**
     * Returns null for null info or an empty act; otherwise an intent to the guide activity
     * carrying the message as extras.
     */
    public Intent buildGuideIntent(MsgInfo info) {
        if (info == null) {
            return null;
        }if (StringUtils.isEmpty(info.act)) {
            return null;
        }
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtras(buildExtrasBundle(info));
        return intent;
    }

    /**
     * Calls each listener on the caller's thread while holding the list lock, so add or remove
     * from another thread waits for all callbacks, and a listener must not add or remove listeners
     * from its own callback, since the list would change during iteration.
     */
    public final void notifyListeners(MsgInfo info, boolean isAdd) {
        synchronized (listeners) {
            for (PushMessageListener listener : listeners) {
                if (listener != null) {
                    listener.onNewMessageReceive(info, isAdd);
                }
            }
        }
    }

    /**
     * Debounces refreshes: each call drops any pending MSG_REFRESH and sends it again 300 ms
     * later, so a burst of calls within that window ends in one fetch on the main thread.
     */
    public void scheduleBadgeUpdate() {
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, 300);
    }

    /**
     * Sends a forced GET for pending messages unless one is still outstanding. Each returned
     * record is processed off the main thread with isAdd false and empty content, so only the
     * branches that ignore isAdd post notifications. isRequesting is cleared in both callbacks, on
     * success before that background processing ends.
     */
    @MainThread
    public final void fetchPendingMessages() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        HttpRequestFactory.<ProtocolData.Response_3011>create(HttpHelper.Companion)
                        .setDataClass(ProtocolData.Response_3011.class)
                        .setUrlBuilder(new NetWriter())
                        .setTag(3011)
                        .setForcePull(true)
                        .setCallback(new HttpCallback<ProtocolData.Response_3011>() {
                            @Override
                            public void onPulled(@Nullable final ProtocolData.Response_3011 response) {
                                if (response != null && response.msgList != null && response.msgList.size() > 0) {
                                    NetExecutors.getExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (MsgInfo msgInfo : response.msgList) {
                                                processMessage(msgInfo, false, "");
                                            }
                                        }
                                    });
                                }
                                isRequesting = false;
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable throwable) {
                                isRequesting = false;
                            }
                        })
                        .get();
    }

    /**
     * Hands the id to the asynchronous badge update with no notification object.
     */
    public void cancelNotification(int notify, final Context context) {
        BadgeUtils.updateBadgeAsync(notify, context, null);
    }

    /**
     * Builds and shows an auto-cancelling notification under id notify, replacing any earlier one
     * with that id; the third argument becomes the ticker and the fourth the title. intent must be
     * non-null, as its flags are set here. The request code comes from the current time cast to
     * int, so successive notifications get different PendingIntents and FLAG_UPDATE_CURRENT does
     * not overwrite the extras of an earlier one. A positive number sets the notification count
     * and the launcher badge; zero or less leaves both alone.
     */
    public final void postNotification(int notify, Context context, String longText, String ticker, String content, int badger,
                                  int icon, Intent intent, int number) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = NotificationBuilderFactory.createNotificationBuilder(context);

        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setTicker(longText);
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentTitle(ticker);
        notificationBuilder.setContentText(content);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, (int) (System.currentTimeMillis()), intent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE));
        if (number > 0) {
            notificationBuilder.setNumber(number)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        }
        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = 1;
        if (number > 0) {
            BadgeUtils.updateBadgeAsync(number, context, notification);
        }
        notificationManager.notify(notify, notification);
    }

    /**
     * Cancelling first keeps a repeated call from queuing a second pending run of the poll task,
     * and the flag must be set before startPolling, which returns early otherwise. A refresh is
     * also scheduled at once rather than after the first interval.
     */
    @MainThread
    public void onForeground() {
        cancelPoll();
        isForeground = true;
        scheduleBadgeUpdate();
        startPolling();
    }

    /**
     * A poll run already under way may still call startPolling, which then returns early because
     * the flag is false.
     */
    @MainThread
    public void onBackground() {
        isForeground = false;
        cancelPoll();
    }

    /**
     * Sends a crash report when there is a throwable or no stored record has this msgid, and
     * otherwise when no user id is known or reporting is turned on in config. The report carries
     * the session, memory info, the message, its stored record if any and the isAdd flag, with the
     * throwable's stack trace, which is empty when there is no throwable.
     */
    public final void reportError(Throwable throwable, MsgInfo msgInfo, boolean isAdd) {
        boolean send = throwable != null ||
                BackgroundExecutor.getMessageDao().countByMsgIdS(msgInfo.msgid) <= 0;

        long uid = 0;
        try {
            uid = SessionManager.current.getUid();
        } catch (Throwable ex) {

        }
        if (send || (uid == 0) || ConfigManager.getInstance().isReportEnabled()) {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("user_session", SessionManager.current == null ? "" : JSON.toJSONString(SessionManager.current));
            extra.put("db_info", BackgroundExecutor.formatMemoryInfo(AppUtil2.getMemoryInfo(ApplicationInit.appContext)));
            extra.put("msgInfo", JSON.toJSONString(msgInfo));
            MessageInfo info = BackgroundExecutor.getMessageDao().getByMsgIdS(msgInfo.msgid);
            extra.put("recordInDB", info != null ? JSON.toJSONString(info) : "");
            extra.put("ispush", isAdd);
            CrashReporter.report("PushMessageError", Log.getStackTraceString(throwable), ActivityStack.serialize(), null, extra);
        }
    }

}
