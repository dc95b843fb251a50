/*
 * Coordinates recharge discount dialogs for one activity and one source. It keeps a state that
 * moves from IDLE to SHOWING to DONE, and it limits prompts per source with a stored
 * elapsed-realtime timestamp. It also keeps two lists of dialog hosts: enqueue adds a host to the
 * queued list, and moveToReady moves it to the ready list. After scheduleShowTask posts showTask,
 * that task picks one ready host, and dispatchDialogs enables pay on that host only.
 * dispatchDialogs then disables pay on the other hosts, empties both lists and sets the state to
 * DONE.
 */
package com.tormelin.recharge;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.recharge.RechargeDiscountNotifyDialog.RechargeDiscountHost;

import app.device.ActivityRunner;

import recharge.popup.RechargePopupItem;
import recharge.popup.RechargeProviderHolder;
import recharge.popup.ScrollPercentPolicy;
import recharge.popup.ScrollPercentPolicyImpl;
import recharge.popup.ScrollPercentProvider;

import prefs.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 充值建议helper
 */
public class RechargeDiscountHelper implements ScrollPercentProvider {

    public static final String TAG = "RechargeDiscountHelper";

    /**
     * SHOWING is 1 and DONE is 2. showDialog only goes ahead from IDLE, and once dispatchDialogs
     * sets DONE, hasDiscount and shouldPrompt return false.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_DONE = 2;
    public static int STATE_SHOWING = 1;

    // 最后出现时间 key
    public static final String PREF_LAST_DONE_TIME_KEY = "LAST_DONE_SCROLL_NUMBER_TIME";

    // 未指定来源
    public static final String NO_SOURCE = "none";

    // 招回推送来源
    public static String RETURN_PUSH_SOURCE = "return_push";

    // 书架运营位dialog来源
    public static String SHELF_DIALOG_SOURCE = "shelf_dialog";

    // 章末来源
    public static String CHAPTER_END_SOURCE = "chapter_end";

    // 充值弹窗来源
    public static String RECHARGE_POP_SOURCE = "recharge_pop";

    // 书架顶部来源
    public static String SHELF_TOP_SOURCE = "shelf_top";

    // 书架顶部来源
    public static String SHELF_TOP_ALT_SOURCE = "shelf_top";

    // 阅读预览来源
    public static String PREVIEW_SOURCE = "preview";

    // 最近是否展示过
    public boolean recentlyShown;

    // 当前状态
    public int state;

    /**
     * Created on first use by getScrollPercentPolicy, so read it through that getter because the
     * field may still be null.
     */
    public ScrollPercentPolicy helper;

    // 来源
    public final String source;

    // 对应页面
    public WeakReference<Activity> activityRef;

    // 准备好的dialog
    public final LinkedList<RechargeDiscountHost> readyDialogs = new LinkedList<>();

    // 排队的dialog
    public final LinkedList<RechargeDiscountHost> queuedDialogs = new LinkedList<>();

    /**
     * recentlyShown is read from preferences only here, and after that only markShown changes it.
     */
    public RechargeDiscountHelper(Activity activity, String source) {
        this.activityRef = new WeakReference<>(activity);
        this.source = source;
        this.state = STATE_IDLE;
        recentlyShown = wasShownRecently(source);

    }

    /**
     * 通过activity获取尝试获取provider
     * @param activity
     */
    public static RechargeDiscountHelper fromActivity(Activity activity) {
        // A holder activity returns its own shared helper. Any other activity gets a new helper
        // with NO_SOURCE on each call, so state and lists are not kept between those calls.
        RechargeDiscountHelper helper;
        if (activity instanceof RechargeProviderHolder) {
            helper = ((RechargeProviderHolder) activity).getProvider();
        } else {
            helper = new RechargeDiscountHelper(activity, RechargeDiscountHelper.NO_SOURCE);
        }
        return helper;
    }

    /**
     * 最近是否有展示过
     * @param source
     */
    public static boolean wasShownRecently(String source) {
        // The key is the source followed by PREF_LAST_DONE_TIME_KEY, so each source is limited on
        // its own. A stored 0 means never shown, and the interval is read in minutes from the
        // "setting" preferences.
        long lastTime = PreferenceHelper.getDefault().getLong(source + PREF_LAST_DONE_TIME_KEY, 0);
        int intervalMinute = PreferenceHelper.getByName("setting").getInt("SCROLL_NUMBER_ANIMATE_INTERVAL", 24 * 60);
        // elapsedRealtime restarts at boot, so a value stored before a reboot can make a later
        // difference negative, which does not count as recent. The default interval is 24 * 60 =
        // 1440 minutes, or 86,400,000 ms.
        long elapsed = SystemClock.elapsedRealtime() - lastTime;
        return lastTime != 0 && elapsed >= 0 && elapsed <= intervalMinute * 60000L;
    }

    /**
     * 标记该次展示时间
     * @param source
     */
    public static void recordShownTime(String source) {
        // Stores elapsedRealtime, the same clock that wasShownRecently subtracts from.
        PreferenceHelper.getDefault().putLong(source + PREF_LAST_DONE_TIME_KEY, SystemClock.elapsedRealtime());
    }

    @Override
    public ScrollPercentPolicy getScrollPercentPolicy() {
        if (helper == null) {
            helper = new ScrollPercentPolicyImpl(source);
        }
        return helper;
    }

    // 延时展示弹窗任务
    public final ManagedRunnable showTask = new ManagedRunnable() {
        @Override
        public void execute() {
            // Only SHOWING stops the task here. In IDLE or DONE it still picks from whatever is in
            // the ready list.
            if (state == STATE_SHOWING) {
                return;
            }
            RechargeDiscountHost pick = null;
            synchronized (readyDialogs) {
                int size = readyDialogs.size();
                if (size > 0) {
                    // Prefers the first ready host whose pay is processing and falls back to the
                    // head of the list. For example, with ready [A, B] where only B is processing,
                    // B is picked.
                    for (int i = 0; i < size; i++) {
                        RechargeDiscountHost host = readyDialogs.get(i);
                        if (host != null && host.isPayProcessing()) {
                            pick = host;
                            break;
                        }
                    }

                    if (pick == null) {
                        pick = readyDialogs.get(0);
                    }
                }
            }

            if (pick == null) {
                return;
            }

            // Called after the lock is released, since dispatchDialogs takes the same lock again.
            dispatchDialogs(pick);
        }
    };

    /**
     * 选择优先弹dialog
     * @param greedHost
     */
    public void dispatchDialogs(RechargeDiscountHost greedHost) {
        // Both lists are copied and cleared under their own locks, and setPayEnabled is called
        // outside them, so host callbacks never run while a list lock is held.
        state = STATE_DONE;
        ArrayList<RechargeDiscountHost> ready = null;
        ArrayList<RechargeDiscountHost> queued = null;
        synchronized (readyDialogs) {
            if (!readyDialogs.isEmpty()) {
                ready = new ArrayList<>(readyDialogs);
                readyDialogs.clear();
            }
        }

        synchronized (queuedDialogs) {
            if (!queuedDialogs.isEmpty()) {
                queued = new ArrayList<>(queuedDialogs);
                queuedDialogs.clear();
            }
        }

        if (ready != null) {
            for (RechargeDiscountHost dialog : ready) {
                if (dialog != null) {
                    // Compared by identity, so if greedHost is not in the ready list, no ready
                    // host gets pay enabled.
                    dialog.setPayEnabled(dialog == greedHost);
                }
            }
        }

        if (queued != null) {
            for (RechargeDiscountHost dialog : queued) {
                if (dialog != null) {
                    // Queued hosts never reached the ready list, so every one of them is disabled
                    // whatever greedHost is.
                    dialog.setPayEnabled(false);
                }
            }
        }
    }


    /**
     * 设置弹窗展示计时
     */
    public void scheduleShowTask() {
        boolean delay = false;
        Activity activity = activityRef.get();
        // If the activity has been collected, nothing is scheduled.
        if (activity == null) {
            return;
        }

        // Reader activities that provide chapter info pass 50 as the delay, and all others pass
        // 800.
        if (activity instanceof BookChapterInfoProvider) {
            delay = true;
        }

        // Removing before posting keeps repeated calls from stacking several pending runs of
        // showTask.
        ActivityRunner.removeTask(activity, showTask);

        ActivityRunner.postTask(activity, showTask, delay ? 50 : 800);
    }

    /**
     * 是否存在折扣
     * @param active2
     */
    public boolean hasDiscount(ActiveData.IActive2 active2) {
        if (active2 == null) {
            return false;
        }

        boolean hasDiscount = active2.hasOriginPrice();

        // A discount counts only when the item has an origin price and dispatch has not yet
        // happened.
        return hasDiscount && state != STATE_DONE;
    }

    /**
     * 外层是否需要判断弹窗
     * @param active2
     */
    public boolean shouldPrompt(ActiveData.IActive2 active2) {
        // Also requires that this source was not shown within the stored interval.
        return hasDiscount(active2) && !recentlyShown;
    }

    /**
     * 移动到准备队列
     * @param host
     */
    public void moveToReady(RechargeDiscountHost host) {
        synchronized (queuedDialogs) {
            // The host leaves the queued list before joining the ready list, so dispatch will
            // treat it as a ready candidate.
            queuedDialogs.remove(host);
        }
        synchronized (readyDialogs) {
            // Duplicates are checked by identity, so the same host instance is added only once.
            for (RechargeDiscountHost helper : readyDialogs) {
                if (helper == host) {
                    return;
                }
            }

            readyDialogs.add(host);
        }
    }

    /**
     * 加入队列
     * @param host
     */
    public void enqueue(RechargeDiscountHost host) {
        synchronized (queuedDialogs) {
            // Same identity check as moveToReady, so enqueuing the same host twice is a no-op.
            for (RechargeDiscountHost helper : queuedDialogs) {
                if (helper == host) {
                    return;
                }
            }
            queuedDialogs.add(host);
        }
    }


    public void markShown() {
        // Updates both the in-memory flag and the stored time, so new helpers for this source also
        // see it as recent.
        recentlyShown = true;
        recordShownTime(source);
    }

    public void reportStatus(int status) {
        // The status value is passed straight to the policy as its interval in minutes.
        getScrollPercentPolicy().setIntervalMinutes(status);
    }

    /**
     * 展示dialog
     * @param helper 折扣provider
     * @param item   recharge数据项
     * @param host   接收dialog回调的host
     */
    public boolean showDialog(RechargeDiscountHelper helper, RechargePopupItem item, RechargeDiscountHost host) {
        // Returns false unless IDLE. Setting SHOWING before the dialog is built makes showTask
        // return early while this dialog is up.
        if (state != RechargeDiscountHelper.STATE_IDLE) {
            return false;
        }

        state = RechargeDiscountHelper.STATE_SHOWING;

        DialogFragmentHelper.showDialog(activityRef.get(), new DialogFragmentHelper.DialogFragmentCreator() {
            @Override
            public DialogFragment create(@Nullable FragmentActivity activity) {
                // The creator builds the fragment when asked, and the view holder gets the given
                // helper, host and item data before the fragment is returned.
                BaseDialogFragmentWithViewHolder fragment = new RechargeDiscountNotifyDialog();
                RechargeDiscountNotifyDialog.RechargeDiscountViewHolder holder = new RechargeDiscountNotifyDialog.RechargeDiscountViewHolder(activity, helper, host);

                holder.updateData(item);

                fragment.viewHolder = holder;
                return fragment;
            }
        }, "RechargeDiscountNotifyDialog");

        return true;
    }
}
