/*
 * Drives the bookshelf's watch-ad task card. bindData picks between a reward-ready state and a
 * cool-down state using the bound WatchVideoItem, and it renders the task condition from HTML. The
 * cool-down uses a CountDownTimer. When the AdManager state has status 1, the timer shows mm:ss
 * text. Otherwise it advances the coldLottie progress from AdFreezeHelper's freeze time. In both
 * cases it falls back to showIdleState when time runs out. Ad callbacks arrive through an
 * AdvertiseActionHandler, which forwards rewards to AdManager.onReward and WHAT_AD_REWARD messages
 * to refreshListener. The handler, timer and HTTP callbacks all reach the holder through weak
 * references.
 */
package com.tormelin.bookshelf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.advertise.AdFreezeHelper;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.bookread.text.AdvertiseColdDownDialog;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import app.text3.FontTagHandler;
import prefs.PreferenceHelper;
import app.util.ResourceExtractor;
import task.TaskExecutor;

/**
 * Typed on WatchVideoItem, so bindData receives one watch-ad task per bind.
 */
public class ShelfAdViewHolder extends AbsDetailViewHolder<ProtocolData.WatchVideoItem> {
    public LottieAnimationView rewardLottie, coldLottie;
    public ImageView rewardIcon;
    public TextView pointsText;
    public TextView taskConditionText;
    public TextView actionText;
    public View countdownContainer;
    /**
     * Set by bindData. buildTaskCondition dereferences it, so it must not be called before the
     * first bind. fetchTaskStatus instead skips the request while it is null.
     */
    public ProtocolData.WatchVideoItem taskItem;
    public AnimatorSet rewardAnimatorSet;
    public ObjectAnimator coldAnimator;
    public TextView countdownText;
    public Activity activity;
    /**
     * At most one timer is kept: showRewardReady and showColdDownState cancel and clear it before
     * they change the card, so an older timer cannot later switch the card to idle.
     */
    public CountDownTimer countdownTimer;
    public AdManager adController;
    public ImageView doneIcon;
    /**
     * Nulled in onRecycle, after which ad callbacks no longer reach this holder.
     */
    public NdActionHandler actionHandler;

    /**
     * The stub goes to the base class with 0, and adController is bound to the shared
     * AdManager.INSTANCE, which notifyAdReward and the cool-down logic both read.
     */
    public ShelfAdViewHolder(BookShelfActivity activity, ViewStub stub, ShelfActionListener listener) {
        super(stub, 0);
        this.activity = activity;
        this.actionListener = listener;
        this.adController = AdManager.INSTANCE;
        // The handler can outlive the view holder, so it reaches the holder only through this weak
        // reference; a cleared reference makes each callback return early.
        WeakReference<ShelfAdViewHolder> shelfAdViewHolderWeakReference = new WeakReference<>(this);
        actionHandler = new AdvertiseActionHandler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // Message WHAT_AD_REWARD asks the owner to refresh through refreshListener; other
                    // message codes are ignored here.
                    case NdActionHandler.WHAT_AD_REWARD:// 刷新
                        ShelfAdViewHolder shelfAdViewHolder = shelfAdViewHolderWeakReference.get();
                        if (shelfAdViewHolder == null)
                            return;
                        dispatchRefresh(shelfAdViewHolder);
                }
            }

            @Override
            public void onAdReward(AdvertiseInfo advertiseInfo) {
                // The base handler processes the reward first; the holder is then asked to notify
                // AdManager, unless it has already been collected.
                super.onAdReward(advertiseInfo);
                ShelfAdViewHolder shelfAdViewHolder = shelfAdViewHolderWeakReference.get();
                if (shelfAdViewHolder == null)
                    return;
                dispatchAdReward(shelfAdViewHolder);
            }
        };
    }

    /**
     * These static helpers let the anonymous handler, timer and HTTP callbacks reach private
     * members through a holder obtained from a weak reference.
     */
    public static void dispatchRefresh(ShelfAdViewHolder shelfAdViewHolder) {
        shelfAdViewHolder.notifyRefresh();
    }

    public static void dispatchShowIdle(ShelfAdViewHolder shelfAdViewHolder) {
        shelfAdViewHolder.showIdleState();
    }

    public static CharSequence getTaskConditionText(ShelfAdViewHolder shelfAdViewHolder) {
        return shelfAdViewHolder.buildTaskCondition();
    }

    public static Activity getActivity(ShelfAdViewHolder shelfAdViewHolder) {
        return shelfAdViewHolder.activity;
    }

    /**
     * Without a registered refreshListener, refresh requests are dropped silently.
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public static void dispatchAdReward(ShelfAdViewHolder shelfAdViewHolder) {
        shelfAdViewHolder.notifyAdReward();
    }

    private void notifyAdReward() {
        if (adController != null) {
            adController.onReward();
        }
    }

    public static ShelfActionListener getActionListener(ShelfAdViewHolder shelfAdViewHolder) {
        return shelfAdViewHolder.actionListener;
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Assigned through setRefreshListener; notifyRefresh is its only caller here.
     */
    public RefreshListener refreshListener;

    /**
     * 添加静默资源释放
     */
    @Override
    public void onRecycle() {
        // If the stub was never inflated there are no views or animations to release.
        if (view == null)
            return;

        if (rewardLottie != null) {
            rewardLottie.clearAnimation();
            rewardLottie = null;
        }
        if (coldLottie != null) {
            coldLottie.clearAnimation();
            coldLottie = null;
        }
        if (rewardAnimatorSet != null) {
            doneIcon.clearAnimation();
            rewardAnimatorSet.cancel();
            rewardAnimatorSet = null;
        }
        if (coldAnimator != null) {
            coldAnimator.cancel();
        }
        if (rewardIcon != null) {
            rewardIcon.clearAnimation();
        }
        if (actionHandler != null) {
            // Dropping queued messages stops a late WHAT_AD_REWARD refresh; the handler is then nulled, so
            // later ad callbacks are no longer delivered through this holder.
            actionHandler.removeCallbacksAndMessages(null);
            actionHandler = null;
        }
    }

    @Override
    public void onPause() {
        if (view == null) {
            return;
        }
        // Only visible animations are paused here, and onResume uses the same visibility test, so
        // a hidden Lottie is not restarted.
        if (rewardLottie != null && rewardLottie.getVisibility() == View.VISIBLE) {
            rewardLottie.pauseAnimation();
        }
        if (coldLottie != null && coldLottie.getVisibility() == View.VISIBLE) {
            coldLottie.pauseAnimation();
        }
        if (null != doneIcon && null != rewardAnimatorSet) {
            rewardAnimatorSet.pause();
        }
        if (null != rewardIcon && null != coldAnimator) {
            coldAnimator.pause();
        }
    }

    @Override
    public void onResume() {
        if (rewardLottie != null && rewardLottie.getVisibility() == View.VISIBLE) {
            rewardLottie.resumeAnimation();
        }
        if (coldLottie != null && coldLottie.getVisibility() == View.VISIBLE) {
            coldLottie.resumeAnimation();
        }
        if (null != doneIcon && null != rewardAnimatorSet) {
            rewardAnimatorSet.resume();
        }
        if (null != rewardIcon && null != coldAnimator) {
            coldAnimator.resume();
        }
    }

    @Override
    public void bindData(View convertView, ProtocolData.WatchVideoItem typeData) {
        // hasGetReward selects the state. If true, the card shows the claim button with
        // canReceivePoints and the ready animations. If false, it shows the watch button with
        // notReceivePoints and the cool-down state.
        this.taskItem = typeData;
        if (taskItem.hasGetReward) {
            actionText.setText(R.string.watch_receive_button);
            pointsText.setText(ResourceExtractor.getFormattedString(R.string.bookshelf_sub_points, taskItem.canReceivePoints));

            showRewardReady();
        } else {
            actionText.setText(R.string.book_shelf_watch_ad);
            showColdDownState();
            pointsText.setText(ResourceExtractor.getFormattedString(R.string.bookshelf_sub_points,taskItem.notReceivePoints));
        }
        // The HTML condition is built by buildTaskCondition through setTextAsync instead of being
        // parsed inline during the bind.
        TextUtils.INSTANCE.setTextAsync(taskConditionText, this::buildTaskCondition);
        // The guide appears only when the resource flag is on and the preference KEY_GUIDE_SHOWN
        // is still false. It is posted through TaskExecutor with a weakly held activity, so an
        // activity that has been collected in the meantime is skipped.
        if (!ResourceExtractor.getBoolean2(R.bool.show_shelf_top_ad_guide))
            return;
        boolean guide = PreferenceHelper.getDefault().getBoolean(ShelfAdGuide.KEY_GUIDE_SHOWN, false);
        if (guide)
            return;
        WeakReference<Activity> weakReference = new WeakReference<>(this.activity);
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = weakReference.get();
                if (activity != null) {
                    ShelfAdGuide.showGuide(activity);
                }
            }
        });
    }

    /**
     * Sends request 3505 with the current taskId. The response triggers a refresh through
     * refreshListener and a toast of errMsg, while errors are ignored. It does nothing before a
     * task is bound.
     */
    public final void fetchTaskStatus() {
        if (taskItem != null) {
            NetWriter netWriter = new NetWriter();
            netWriter.append("taskId", taskItem.taskId);
            String url = netWriter.url(3505);
            WeakReference<ShelfAdViewHolder> holderRef = new WeakReference<>(ShelfAdViewHolder.this);
            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = ProtocolData.Response_3505.class;
            builder.forcePull = true;
            builder.tag = 3505;
            builder.url = url;
            builder.callback = new HttpCallback<ProtocolData.Response_3505>(0) {
                @Override
                public void onPulled(@Nullable ProtocolData.Response_3505 response) {
                    ShelfAdViewHolder shelfAdViewHolder = holderRef.get();
                    if (shelfAdViewHolder == null)
                        return;
                    // The refresh runs even when the response is null; only the toast needs a
                    // response.
                    dispatchRefresh(shelfAdViewHolder);
                    if (response != null) {
                        com.tormelin.common.ToastUtil.show(response.errMsg);
                    }
                }

                @Override
                public void onError(int code, @Nullable Throwable error) {
                }
            };
            builder.get();
        }
    }

    /**
     * Passes a null image getter, so the HTML gets no images loaded; custom tags go through
     * FontTagHandler.
     */
    public final CharSequence buildTaskCondition() {
        return Html.fromHtml(taskItem.readTaskCondition, null, new FontTagHandler());
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }


    /**
     * Final state after a cool-down: only doneIcon is visible. coldLottie is set INVISIBLE rather
     * than GONE and moved to progress 1, its last frame, so it keeps its layout space.
     */
    public final void showIdleState() {

        if (view == null)
            return;
        if (coldLottie != null) {
            coldLottie.setVisibility(View.INVISIBLE);
            coldLottie.setProgress(1);
        }
        if (countdownContainer != null) {
            countdownContainer.setVisibility(View.GONE);
        }
        if (rewardLottie != null) {
            rewardLottie.setVisibility(View.GONE);
        }
        if (rewardIcon != null) {
            rewardIcon.setVisibility(View.GONE);
        }
        if (doneIcon != null) {
            doneIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels any running countdown first so its onFinish cannot later override this state with
     * showIdleState.
     */
    public final void showRewardReady() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        rewardLottie.setVisibility(View.VISIBLE);
        rewardIcon.setVisibility(View.VISIBLE);
        doneIcon.setVisibility(View.GONE);
        coldLottie.setVisibility(View.INVISIBLE);
    }

    /**
     * Every indicator is hidden first, then exactly one path re-shows what it needs: countdown
     * text, cold Lottie, or the idle state.
     */
    public final void showColdDownState() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        rewardIcon.setVisibility(View.GONE);
        rewardLottie.setVisibility(View.GONE);
        doneIcon.setVisibility(View.GONE);
        countdownContainer.setVisibility(View.GONE);
        coldLottie.setVisibility(View.GONE);
        AdManager adManager = adController;

        AdManager.AdState state = adManager.getState();
        WeakReference<ShelfAdViewHolder> holderRef = new WeakReference<>(ShelfAdViewHolder.this);

        // With AdManager status 1 the countdown comes from getColdRemaining as text; any other or
        // null state uses the freeze time and the Lottie progress.
        if (state != null && state.status == 1) {
            long remaining = adController.getColdRemaining();
            if (remaining > 0) {
                coldLottie.setVisibility(View.INVISIBLE);
                countdownContainer.setVisibility(View.VISIBLE);
                // Ticks every 50 ms. For 125000 ms remaining, the tick shows 125000/1000/60 = 2
                // and 125 % 60 = 5, which gives "02:05".
                countdownTimer = new CountDownTimer(remaining, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        ShelfAdViewHolder holder = holderRef.get();
                        if (holder != null) {
                            if (holder.countdownText != null) {
                                holder.countdownText.setText(
                                        String.format("%02d:%02d",
                                                millisUntilFinished / 1000 / 60,
                                                millisUntilFinished / 1000 % 60));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        ShelfAdViewHolder holder = holderRef.get();
                        if (holder == null)
                            return;
                        ShelfAdViewHolder.dispatchShowIdle(holder);
                    }
                };
                countdownTimer.start();
            } else {
                // No time remains, so the card goes straight to the idle state without starting a
                // timer.
                showIdleState();
            }
        } else {
            long remaining = AdFreezeHelper.getRemainingFreezeTime();
            if (remaining > 0) {
                coldLottie.setVisibility(View.VISIBLE);
                countdownTimer = new CountDownTimer(remaining, 50) {
                    @Override
                    public void onTick(long l) {
                        ShelfAdViewHolder holder = holderRef.get();
                        if (holder == null)
                            return;
                        // The total freeze length in seconds is read from preferences on every
                        // tick, defaulting to 15. Progress is 1 minus the remaining time over the
                        // total. Example: 15 s total with l = 6000 ms gives 1 - 6000/15000 = 0.6.
                        int progress = PreferenceHelper.getDefault().getInt("WATCH_AD_FREEZE_TIME", 15);

                        float cur = 1.0f - l * 1.0f / (progress * 1000L);
                        if (holder.coldLottie != null) {
                            holder.coldLottie.setProgress(cur);
                        }
                    }

                    @Override
                    public void onFinish() {
                        ShelfAdViewHolder holder = holderRef.get();
                        if (holder == null)
                            return;
                        dispatchShowIdle(holder);
                    }
                };
                countdownTimer.start();
            } else {
                showIdleState();
            }
        }
    }

    public ShelfActionListener actionListener;

    /**
     * The click reads the cool-down from adController at click time. Whole seconds are truncated,
     * so 999 ms gives 0 and the click only reaches analytics. Otherwise it notifies actionListener
     * and, if the activity is neither finishing nor destroyed, opens the cool-down dialog.
     */
    @Override
    public void bindViews(View view) {
        countdownText = countdownContainer.findViewById(R.id.text_big_cold_time);
        countdownContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int countdown = (int) (adController.getColdRemaining() / 1000);
                if (countdown <= 0) {
                    // Analytics tracking runs on both exit paths so every click is recorded once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;                                                                      // 只在冷却期显示
                }
                if (actionListener != null) {
                    actionListener.onAction();
                }
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    AdvertiseColdDownDialog.show(activity, countdown);
                }


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
