/*
 * Shows a floating countdown badge over the activity's content frame for one time-limited reward
 * held in `state`. Type 2 is a limit-card reward; any other type is a retention reward carrying a
 * Response_3709. `setReward` stores the reward. `resume` and `refresh` inflate the layout and
 * attach it while the reward is unexpired, and detach it and drop the cached drawables once it has
 * expired. A CountDownWorker drives `onTick` and `onComplete` into `updateCountdown`, which
 * changes colours at 10 seconds, shakes the gift icon and, after expiry, posts `tickTask` to
 * dismiss two seconds later. Clicks report the event, hand the reward to the matching handler and
 * clear it, which also resets that reward's static manager.
 */
package com.tormelin.bookread.text.rewards;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import ui.ViewUtils;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.databinding.LayoutActivityCountDownFloatBinding;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.pay.CountDownWorker;
import com.tormelin.pay.PayProgressListener;
import com.tormelin.widgets.AutoScrollHelper;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.recharge.PayHelper;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.ActivityUtils;

import java.lang.ref.WeakReference;

public class CountDownFloatView implements PayProgressListener, View.OnClickListener {
    /**
     * Posted through ActivityRunner by scheduleTick and calls dismiss when it runs. The runnable
     * holds this object only through a WeakReference, so a pending post does not keep the badge
     * reachable.
     */
    public final ManagedRunnable tickTask;
    /**
     * Set by resume and cleared by pause; setReward only rebuilds the UI while this is true.
     */
    public boolean foreground;
    /**
     * Null whenever the badge is not attached. It is created in refresh and cleared when the
     * reward expires, so most methods return early while it is null.
     */
    public LayoutActivityCountDownFloatBinding binding;
    public CountDownWorker countDownWorker;
    public Activity activity;
    public RewardDeadline state;
    public PayManager.PayListener payCallback;
    /**
     * Level last passed to the animator by shake, or -1 when not shaking, so ticks at the same
     * level do not restart the animation.
     */
    public int shakeLevel = -1;
    /**
     * Tracks whether updateVisibility last made the badge visible; exposure is reported only on a
     * change from false to true.
     */
    public boolean inBookStore = false;
    public AutoScrollHelper.ExposeListener listener;
    public ObjectAnimator rotateAnimator;

    /**
     * Built lazily by updateCountdown and reused on every tick, then released together with the
     * binding in refresh.
     */
    public Drawable brightBackground;
    public Drawable urgentBackground;
    public Drawable overlayBackground;

    public CountDownFloatView(Activity activity) {
        this(activity, null);
    }

    public CountDownFloatView(Activity activity, AutoScrollHelper.ExposeListener listener) {
        this.activity = activity;
        this.foreground = false;
        this.listener = listener;
        final WeakReference<CountDownFloatView> weakThis = new WeakReference<CountDownFloatView>(this);
        this.tickTask = new ManagedRunnable() {

            @Override
            public void execute() {
                CountDownFloatView thiz = weakThis.get();
                if (null == thiz) {
                    return;
                }

                thiz.dismiss();
            }
        };
    }

    /**
     * Always starts by cancelling the worker, the animation and any pending dismiss, so repeated
     * calls never leave two timers running. When the reward is still live it then renders the
     * time, restarts the worker and applies visibility; otherwise it tears the badge down.
     */
    private void refresh() {
        boolean show = (state != null && state.expireTime > System.currentTimeMillis());

        FrameLayout container = (FrameLayout) activity.findViewById(Window.ID_ANDROID_CONTENT);
        resetCountdown();
        if (show) {
            // Only the first show inflates the layout; later refreshes reuse the attached views.
            boolean created = binding == null;
            if (created) {
                binding = LayoutActivityCountDownFloatBinding.inflate(activity.getLayoutInflater(), null, false);

                updateIcon(binding);

                applyTheme();

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                // The root fills the whole content frame; the icon's position inside it comes from
                // the top margin set by setTopMargin.
                container.addView(binding.rootLayout, params);
                binding.iconGift.setOnClickListener(this);
                binding.countDownText.setOnClickListener(this);
            }

            updateRemainingTime();

            startCountDown();

            updateVisibility();

            if (listener != null) {
                listener.onExpose(true);
            }
        } else {
            if (binding != null) {
                container.removeView(binding.rootLayout);

                stopAnimation();

                brightBackground = null;
                urgentBackground = null;
                overlayBackground = null;

                // The worker was started on the root layout being removed, so it is dropped along
                // with the binding.
                countDownWorker = null;
                binding = null;
            }
        }
    }

    /**
     * Cancels and forgets the rotation animator so the next shake call builds a new one.
     */
    private void stopAnimation() {
        if (binding != null) {
            binding.iconGift.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Reuses a single worker and cancels any run in progress before starting again from the
     * current remaining milliseconds, for example 30000 when the reward expires 30 s from now.
     * Requires a non-null binding, because the worker is started on rootLayout.
     */
    private void startCountDown() {
        if (countDownWorker == null) {
            countDownWorker = new CountDownWorker();
        }

        countDownWorker.cancel();

        long expireTime = state == null ? 0 : state.expireTime;
        long duration = expireTime - System.currentTimeMillis();
        countDownWorker.start(binding.rootLayout, duration, this);
    }

    /**
     * Type 2 gets the limit-card discount icon with an empty tag; every other type gets the
     * extra-chapter gift icon with a tag string naming its day and night drawables.
     */
    public void updateIcon(LayoutActivityCountDownFloatBinding binding) {
        if (binding == null) {
            return;
        }
        if (state == null) {
            return;
        }
        if (state.type == 2) {
            binding.iconGift.setImageResource(R.drawable.icon_gift_limit_card_discount);
            binding.iconGift.setTag("");
        } else {
            binding.iconGift.setImageResource(R.drawable.icon_extra_chapter_gift);
            binding.iconGift.setTag("src:icon_extra_chapter_gift,icon_extra_chapter_gift_night");
        }
    }

    public final void updateRemainingTime() {
        // Adds 500 ms before the integer division to round to the nearest second: 9600 ms left
        // gives 10. Java truncates toward zero, so 700 ms past expiry gives 0, while 1600 ms past
        // gives -1.
        int remain = state == null ? 0 : (int) ((state.expireTime - System.currentTimeMillis() + 500) / 1000);
        updateCountdown(remain);
    }

    /**
     * 刷新倒计时显示
     *
     * @param remainingSeconds 剩余秒数，-1表示已到期
     */
    public final void updateCountdown(int remainingSeconds) {
        if (binding == null) {
            return;
        }

        // Any negative value hides the text, both backgrounds and the icon; the shake and tick
        // handling below still runs.
        boolean show = remainingSeconds >= 0;

        binding.countDownText.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.bg.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.bg2.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.iconGift.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            GradientDrawable shape;
            // Above 10 s the badge uses the yellow gradient with red text; at 10 s or less it uses
            // the red gradient with white text.
            if (remainingSeconds > 10) {
                if (brightBackground == null) {
                    shape = DrawableUtils.createGradientDrawable(activity, new int[]{0xFFFFD118, 0xFFFFEF85}, GradientDrawable.Orientation.TL_BR);
                    shape.setStroke(AppUtils.dpToPxPlain(1), Color.WHITE);
                    shape.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33));
                    brightBackground = shape;
                }
                binding.bg.setBackground(brightBackground);
            } else {
                if (urgentBackground == null) {
                    shape = DrawableUtils.createGradientDrawable(activity, new int[]{0xFFFF6139, 0xFFFB5B5B}, GradientDrawable.Orientation.TL_BR);
                    shape.setStroke(AppUtils.dpToPxPlain(1), Color.WHITE);
                    shape.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33));
                    urgentBackground = shape;
                }
                binding.bg.setBackground(urgentBackground);
            }

            if (overlayBackground == null) {
                shape = DrawableUtils.createGradientDrawable(activity, new int[]{0x99ffffff, 0x00ffffff}, GradientDrawable.Orientation.TOP_BOTTOM);
                shape.setCornerRadius(AppUtils.dpToPxPlain(33));
                overlayBackground = shape;
            }

            binding.bg2.setBackground(overlayBackground);

            binding.countDownText.setText(remainingSeconds + "s");
            //不超过10秒时红色背景白色文字，否则黄色背景红色文字
            binding.countDownText.setTextColor(remainingSeconds > 10 ? 0xFFF3272E : Color.WHITE);
        }

        // Cancels any pending dismiss, so only the expiry call below re-posts it.
        removeTicks();

        // This range includes -1, where shake sets level -1 and also starts the alpha fade.
        if (remainingSeconds <= 10) {
            shake(remainingSeconds);
        } else {
            shakeLevel = -1;
            stopAnimation();
        }

        if (remainingSeconds == -1) { // 已到期，隔几秒再隐藏
            scheduleTick();
        }
    }

    /**
     * When the activity is a Changdu, the badge is visible only while its current inner activity
     * is BookShelfActivity or BookStoreActivity; any other activity always shows it. A change from
     * hidden to shown reports exposure with fromList true.
     */
    public void updateVisibility() {
        if (activity == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        boolean show = true;
        if (activity instanceof Changdu) {
            Activity activity1 = ((Changdu) activity).getCurrentActivity();
            if (!(activity1 instanceof BookShelfActivity || activity1 instanceof BookStoreActivity)) {
                show = false;
            }
        }
        binding.rootLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        if (inBookStore != show) {
            if (show) {
                // 这样每次返回书城或书架的时候我们都重新上报一次
                reportExposure(true);
            }
            inBookStore = show;
        }
    }

    /**
     * Clears the reward and tells the listener the badge is no longer exposed. The view itself is
     * not removed here; the next refresh removes it because state is then null.
     */
    @CallSuper
    public void dismiss() {
        clearState();

        if (listener != null) {
            listener.onExpose(false);
        }
    }

    /**
     * A null state makes this a no-op, so repeated calls are harmless. Type 2 resets
     * RewardDispatcher; other types reset RetentionRewardManager, which notifies its listeners
     * with 0 and null.
     */
    public final void clearState() {
        if (state == null) {
            return;
        }
        if (state.type == 2) {
            RewardDispatcher.reset();
        } else {
            RetentionRewardManager.reset();
        }
        this.state = null;
    }

    public View getView() {
        return binding == null ? null : binding.rootLayout;
    }

    /**
     * 根据剩余时间来控制抖动程度
     */
    public final void shake(int remainingSeconds) {
        if (binding == null) {
            return;
        }
        // The level changes every two seconds: 10 and 9 give 5, 8 gives 4, 2 gives 1. Because
        // Java's -1/2 is 0, a value of 0 also gives 1, and only negatives give -1.
        int level = remainingSeconds < 0 ? -1 : (remainingSeconds - 1) / 2 + 1;
        if (shakeLevel == level) {
            return;
        }

        shakeLevel = level;

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

        binding.iconGift.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Places the pivot at half of 35 dp by half of 34 dp, so the icon swings around that
        // point.
        binding.iconGift.setPivotX(AppUtils.dpToPxPlain(35) / 2);
        binding.iconGift.setPivotY(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 34) / 2);
        final WeakReference<CountDownFloatView> weakThis = new WeakReference<CountDownFloatView>(this);
        // One swing goes 0, -9, 0, 9, 0 degrees in 250 ms; three repeats make four swings, about 1
        // s per start.
        rotateAnimator = ObjectAnimator.ofFloat(binding.iconGift, View.ROTATION, 0f, -9f, 0f, 9f, 0f);
        rotateAnimator.setDuration(250);
        rotateAnimator.setRepeatCount(3);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotateAnimator);

        if (level == -1) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.animation_alpha);
            binding.iconGift.startAnimation(animation);
        }

        animatorSet.start();
    }

    /**
     * Null is ignored. While the current reward is unexpired, a reward with a smaller type is
     * refused, so a live type 2 reward cannot be replaced by type 1. Equal or larger types replace
     * it. The icon is updated only when the type changes, and the full refresh waits for resume
     * when the view is not in the foreground.
     */
    public void setReward(RewardDeadline reward) {
        if (reward == null) {
            return;
        }

        // 当前奖励未过期时，不被类型值更小的奖励替换
        if (state != null && !state.isExpired()) {
            if (reward.type < state.type) {
                return;
            }
        }

        boolean typeChanged = state == null || state.type != reward.type;

        // Reset so that the next visible updateVisibility reports exposure for the new reward.
        inBookStore = false;
        this.state = reward;

        if (typeChanged) {
            updateIcon(binding);
        }

        if (foreground) {
            refresh();
        }
    }

    public void setRetentionReward(long expireTime, ProtocolData.Response_3709 retention) {
        // Wraps the retention response as a type 1 reward expiring at the given time in
        // milliseconds.
        RewardDeadline reward = new RewardDeadline(0);
        reward.payload = retention;
        reward.type = 1;
        reward.expireTime = expireTime;
        setReward(reward);
    }

    /**
     * 上报当前奖励的曝光
     */
    public final void reportShown() {
        reportExposure(true);
    }

    /**
     * Dispatches on the reward type and then clears the state, so a reward acts on one click only
     * and the badge goes away on the next refresh.
     */
    public void onRewardClick(View view, RewardDeadline rewardState) {
        if (rewardState == null) {
            return;
        }

        if (rewardState.type == 2) {
            handleLimitCardClick(view, (LimitFreeCardAdReductionVo) state.payload, state.config);
        } else {
            handleRetentionClick(view, (ProtocolData.Response_3709) state.payload);
        }

        clearState();
    }

    /**
     * 处理挽留点击事件
     */
    public void handleRetentionClick(View view, ProtocolData.Response_3709 retention) {
        // Registers the stored payCallback and fills the static pending fields on
        // RequestPayNdAction. If the response has an ndAction, that action is dispatched with the
        // float-window position id as the pending order id; otherwise a card payment starts for
        // rightBonusRetention. If neither exists, nothing else happens.
        if (retention == null) {
            return;
        }

        PayManager.setListener(payCallback);
        RequestPayNdAction.pendingReferrer = "retain";
        JSONObject sensorsJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
        sensorsJson.put("element_type", 3);
        RequestPayNdAction.pendingSensorsJson = sensorsJson;
        if (!StringUtils.isEmpty(retention.ndAction)) {
            RequestPayNdAction.pendingOrderId = TrackingConstants.nonOperationFloatWindow.positionId;
            ActionDispatcher.executeForViewWithCallback(view, retention.ndAction, null);
        } else {
            CardInfo freeCard = retention.rightBonusRetention;
            if (freeCard != null) {
                PayHelper.startCardPay(activity, freeCard, null, retention.paySource, TrackingConstants.nonOperationFloatWindow);
            }
        }
    }

    /**
     * 处理限免卡点击事件
     */
    public void handleLimitCardClick(View view, LimitFreeCardAdReductionVo adReduction, TrackingConstants.PositionItem positionItem) {
        if (adReduction == null) {
            return;
        }
        // The dialog needs an AppCompatActivity behind the clicked view; without one nothing is
        // shown. The dialog's result is ignored.
        AppCompatActivity appCompatActivity = ActivityUtils.asAppCompatActivity(ViewUtils.getActivity(view));
        if (appCompatActivity == null) {
            return;
        }
        LimitFreeCardAdRewardDialog.createAndShow(appCompatActivity, adReduction, true, TrackingConstants.popup, new ResultCallback() {
            @Override
            public void onResult(boolean success, int status) {
            }
        });
    }

    public void applyTheme() {
        if (binding == null) {
            return;
        }
        // Day mode is assumed unless the activity is an ActivityFinishGuard, in which case the
        // value of canFinish decides it.
        boolean isDay = true;
        if (activity instanceof ActivityFinishGuard) {
            isDay = ((ActivityFinishGuard) activity).canFinish();
        }
        View root = binding.rootLayout;
        StyleApplier.applyNightStyle(root, isDay);

        // 夜间模式下给倒计时文字加一层遮罩
        binding.countDownText.setForeground(isDay ? null : DrawableUtils.createDrawable(root.getContext(), 0x88000000, 0, 0, AppUtils.dpToPxPlain(33)));
    }

    /**
     * Derives the icon's top margin from the last paragraph of the page: its getWidth plus 43 dp
     * minus 36 dp, capped at 163 dp. A result that is not positive, a page without title or
     * footer, or any Throwable leaves marginTop at 0, which falls back to 163 dp.
     */
    public void adjustTopMargin(TextPage page) {
        if (binding == null) {
            return;
        }
        int marginTop = 0;
        if (page != null && page.getChapterInfo() != null && page.hasTitleOrFooter() && page.getParagraphs() != null) {
            try {
                ReadParagraph paragraph = page.getParagraphs().getLast();
                // 根据最后一段的位置计算上边距
                marginTop = (int) (paragraph.getWidth() + AppUtils.dpToPxPlain(43)) - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 36);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        marginTop = marginTop > 0 ? Math.min(AppUtils.dpToPxPlain(163), marginTop) : AppUtils.dpToPxPlain(163);

        setTopMargin(marginTop);
    }

    /**
     * 计时tick
     */
    @Override
    public void onTick(long remain) {
        // Truncates rather than rounds, so 9999 ms shows as 9.
        updateCountdown((int) (remain / 1000));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The click is reported before onRewardClick, because clearState nulls the state and
        // reportExposure returns early once it is null.
        reportExposure(false);

        onRewardClick(v, state);

        if (listener != null) {
            listener.onExpose(false);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onComplete() {
        // Passing -1 hides the badge contents and schedules the delayed dismiss.
        updateCountdown(-1);
    }

    /**
     * Only clears the flag. The running countdown and the attached views are left alone; setReward
     * then stores rewards without refreshing until resume.
     */
    public void pause() {
        foreground = false;
    }

    public void resume() {
        foreground = true;
        refresh();
    }

    public final void removeTicks() {
        ActivityRunner.removeCallbacks(tickTask);
    }

    /**
     * Starts from the server's sensors JSON, or from an empty pooled object when parsing fails or
     * yields null. It adds element_type 3 and the rounded seconds left, or 0 when the countdown
     * text is hidden, and serialises the object before releasing it to the pool. binding must be
     * non-null.
     */
    public void reportRetentionExposure(ProtocolData.Response_3709 rentention, long expireTime, boolean fromList) {
        if (rentention == null) {
            return;
        }

        JSONObject sensorsData = null;
        try {
            sensorsData = JSON.parseObject(rentention.sensoresData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (sensorsData == null) {
            sensorsData = ObjectPoolCenter.getInstance(JSONObject.class).create();
            sensorsData.clear();
        }

        sensorsData.put("element_type", 3);
        boolean hasCountdown = binding.countDownText.getVisibility() == View.VISIBLE;
        int leftToZeroSeconds = (int) ((expireTime - System.currentTimeMillis() + 500) / 1000);
        sensorsData.put("countdown", hasCountdown ? leftToZeroSeconds : 0);
        String sensorData = sensorsData.toJSONString();
        ObjectPoolCenter.getInstance(JSONObject.class).release(sensorsData);
        if (fromList) {
            EventTracker.trackListItemSimple(binding.rootLayout, sensorData, TrackingConstants.nonOperationFloatWindow.positionId);
        } else {
            EventTracker.trackViewSimpleEvent(binding.rootLayout, null, sensorData, TrackingConstants.nonOperationFloatWindow.positionId);
        }
    }

    public void reportLimitCardExposure(LimitFreeCardAdReductionVo adReductionVo, TrackingConstants.PositionItem positionItem, long expireTime, boolean fromList) {
        if (adReductionVo == null) {
            return;
        }

        JSONObject sensorsData = null;
        try {
            sensorsData = JSON.parseObject(adReductionVo.sensorsData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (sensorsData == null) {
            sensorsData = ObjectPoolCenter.getInstance(JSONObject.class).create();
            sensorsData.clear();
        }

        // The element type is 6 when the position is readerBackRecommend and 5 otherwise; the rest
        // mirrors reportRetentionExposure.
        boolean isInBackView = positionItem == TrackingConstants.readerBackRecommend;

        sensorsData.put("element_type", isInBackView ? 6 : 5);
        boolean hasCountdown = binding.countDownText.getVisibility() == View.VISIBLE;
        int leftToZeroSeconds = (int) ((expireTime - System.currentTimeMillis() + 500) / 1000);
        sensorsData.put("countdown", hasCountdown ? leftToZeroSeconds : 0);
        String sensorData = sensorsData.toJSONString();
        ObjectPoolCenter.getInstance(JSONObject.class).release(sensorsData);
        if (fromList) {
            EventTracker.trackListItemSimple(binding.rootLayout, sensorData, TrackingConstants.nonOperationFloatWindow.positionId);
        } else {
            EventTracker.trackViewSimpleEvent(binding.rootLayout, null, sensorData, TrackingConstants.nonOperationFloatWindow.positionId);
        }
    }

    /**
     * fromList selects trackListItemSimple; false, as used by onClick, selects
     * trackViewSimpleEvent.
     */
    public void reportExposure(boolean fromList) {
        if (state == null) {
            return;
        }
        if (state.type == 2) {
            reportLimitCardExposure((LimitFreeCardAdReductionVo) state.payload, state.config, state.expireTime, fromList);
        } else {
            reportRetentionExposure((ProtocolData.Response_3709) state.payload, state.expireTime, fromList);
        }
    }

    /**
     * Called at the start of every refresh so the worker, the shake and any pending dismiss all
     * stop before the badge is rebuilt or removed.
     */
    public final void resetCountdown() {
        if (countDownWorker != null) {
            countDownWorker.cancel();
        }

        if (binding != null) {
            stopAnimation();
        }

        removeTicks();
    }

    public final void scheduleTick() {
        // 先移除之前的定时
        ActivityRunner.removeCallbacks(tickTask);
        // 2秒后关闭
        ActivityRunner.postDelayed(tickTask, 2000);
    }

    /**
     * Stored here and handed to PayManager only when a retention reward is clicked.
     */
    public void setPayCallback(PayManager.PayListener payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * 设置礼物图标的上边距
     */
    public void setTopMargin(int marginTop) {
        // Applies only when the icon's layout params support margins, and requests layout only
        // when the value actually changes.
        if (binding == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = binding.iconGift.getLayoutParams();

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            if (params.topMargin != marginTop) {
                params.topMargin = marginTop;
                binding.iconGift.requestLayout();
            }
        }
    }
}
