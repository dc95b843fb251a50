/*
 * Shows a timed reading task. When data is bound, a CountDownTimer counts down the task's
 * needSeconds, capped by a stored preference, and each tick widens a ClipDrawable progress fill
 * behind the text. When the timer ends, the item switches to a complete style, and if the task's
 * seconds reached zero it sends onFinish to the shared listener a limited number of times. Once
 * the task is complete, a click opens its link, clears the data and calls the close listener;
 * clicks before then are ignored. Ticks decrement needSeconds on the bound SpecialTask itself.
 */
package com.tormelin.bookread.text.advertise;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.SpecialTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import prefs.PreferenceHelper;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.viewholder.CloseableItemHolder;

/**
 * @Description 阅读任务广告
 */
public class SpecialTaskHolder extends BaseAdHolder<SpecialTask> {

    public SpecialTaskHolder(AsyncViewStub hostView, ReadTaskAdController.AdProgressListener callback, CloseableItemHolder.OnCloseListener closeListener) {
        super(hostView, callback);
        this.closeListener = closeListener;
        // The cap defaults to 50 seconds when the preference is absent.
        this.maxTurnPagesTimeSec = PreferenceHelper.getPreferences().getInt("KEY_MAX_TURN_PAGES_TIME_SEC", 50);
    }

    public final CloseableItemHolder.OnCloseListener closeListener;

    public CountDownTimer countDownTimer;

    /**
     * The initializer runs before the constructor body, which replaces this 0 with the preference
     * value.
     */
    public int maxTurnPagesTimeSec = 0;
    /**
     * Created in setupView and drawn over the background in the incomplete style; onCountDownTick
     * sets its level, so it must exist before a tick arrives.
     */
    public ClipDrawable progressDrawable;

    @Override
    public void onVisible() {

    }

    @Override
    public void bindData2(View view, SpecialTask data) {
        // Any running timer is cancelled first, so rebinding never leaves two timers ticking the
        // same holder.
        cancelCountDown();
        // Example: needSeconds 120 with a cap of 50 gives 50, bumped to 51, so the timer lasts 51s
        // and ticks each second. Zero or negative skips the timer and only sets the text and
        // margin.
        int needSeconds = Math.min(data.needSeconds, maxTurnPagesTimeSec);
        if (needSeconds > 0) {
            ++needSeconds;
            // Both callbacks resolve the holder through this reference and stop if it is gone or
            // its host view is destroyed.
            WeakReference<SpecialTaskHolder> specialTaskHolderWeakReference = new WeakReference<>(this);
            countDownTimer = new CountDownTimer(needSeconds * 1000L, 1000) {
                @Override
                public void onFinish() {
                    SpecialTaskHolder specialTaskHolder = specialTaskHolderWeakReference.get();
                    if (null == specialTaskHolder) {
                        return;
                    }
                    if (DeviceUtils2.isViewDestroyed(specialTaskHolder.getHostView())) {
                        return;
                    }
                    specialTaskHolder.onCountDownFinished();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    SpecialTaskHolder specialTaskHolder = specialTaskHolderWeakReference.get();
                    if (null == specialTaskHolder) {
                        return;
                    }
                    if (DeviceUtils2.isViewDestroyed(specialTaskHolder.getHostView())) {
                        return;
                    }
                    specialTaskHolder.onCountDownTick();
                }
            };
            countDownTimer.start();
        }

        binding.info.setText(data.title);
        updateLayoutMargins();
    }

    private void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Called when the timer ends. The complete style always shows when data exists, but onFinish
     * is sent only if needSeconds has reached zero. With the cap, e.g. 120 needed and 50 allowed,
     * roughly 70 remain and no onFinish is sent.
     */
    public final void onCountDownFinished() {
        cancelCountDown();
        if (null == binding) {
            return;
        }

        SpecialTask specialTask = getData();
        if (null == specialTask) {
            return;
        }
        showCompleteStyle();
        // remainingFinishes goes 3, 2, 1, 0, -1 across calls, so the listener hears onFinish at
        // most four times in this holder's life.
        if (remainingFinishes < 0) {
            return;
        }
        if (specialTask.needSeconds <= 0) {
            if (null != callback) {
                callback.onFinish();
            }
            --remainingFinishes;
        }
    }

    /**
     * Not reset on rebinding, so the limit spans every task this holder shows.
     */
    public int remainingFinishes = 3;

    public final void showCompleteStyle() {
        if (null == binding) {
            return;
        }

        updateStyle(true);
    }

    public final void onCountDownTick() {
        if (null == binding) {
            return;
        }

        SpecialTask specialTask = getData();
        if (null == specialTask) {
            return;
        }
        // Decrements the bound task itself, so the remaining count drives click gating and the
        // final onFinish check.
        --specialTask.needSeconds;
        // ClipDrawable levels run from 0 to 10000. With totalSeconds 60 and 45 left, 1 - 45/60 =
        // 0.25 gives level 2500, revealing the left quarter.
        int level = Math.round(10000.0F * (1.0F - specialTask.needSeconds / (specialTask.totalSeconds * 1.0F)));
        progressDrawable.setLevel(level);
    }

    @Override
    public void setupView(@NonNull View itemView) {
        super.setupView(itemView);
        Context context = itemView.getContext();
        // Both colors sit in a selected-state drawable, and execute2 marks the root selected at
        // night to pick the second one; the clip reveals from the left edge horizontally.
        Drawable progressBackground = DrawableUtils.createSelectedStateDrawable(DrawableUtils.createDrawable(context, Color.parseColor("#e2e2e2"), 0, 0, DeviceUtils2.dipToPx(10)),
                DrawableUtils.createDrawable(context, Color.parseColor("#b3434343"), 0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 10)));
        progressDrawable = new ClipDrawable(progressBackground, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        binding.info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        binding.info.setPadding(DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 5), 0, 0, 0);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same gate as the activity entry, and an incomplete task (needSeconds > 0) also
                // ignores the click.
                if (DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                    SpecialTask specialTask = getData();
                    if (null == specialTask) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (specialTask.needSeconds > 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ActionDispatcher.executeForViewWithCallback(v, specialTask.link, null);
                    // Clearing the data hides this holder, and the close listener lets
                    // ReadTaskAdController refresh the activity entry so it re-checks whether to
                    // show.
                    updateData(null);
                    closeListener.onClose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Complete style uses the complete icon, a trailing arrow, light text and a solid colored
     * background. Incomplete style uses the plain icon, no compound drawables, gray text and a
     * layered background whose top layer is progressDrawable, so the fill grows over the base
     * color.
     */
    public final void updateStyle(boolean complete) {
        if (null == binding) {
            return;
        }

        final boolean isDay = isResumed();

        int infoResourceId = complete ? (isDay ? R.drawable.read_time_right_top_complete_icon : R.drawable.read_time_right_top_complete_icon_night) : (
                isDay ? R.drawable.read_time_right_top_icon : R.drawable.read_time_right_top_icon_night);
        // Image load failures are reported and swallowed, so the text and background still update.
        try {
            binding.icon.setImageResource(infoResourceId);
        } catch (Throwable throwable) {
            ErrorLogger.report(throwable);
        }

        if (complete) {
            int arrowResourceId = isDay ? R.drawable.read_time_special_go : R.drawable.read_time_special_go_night;
            Drawable arrow = ResourceExtractor.getDrawable(arrowResourceId);
            if (null != arrow) {
                arrow.setBounds(0, 0, (int) (binding.info.getTextSize() / 2), (int) (binding.info.getTextSize() / 2));
            }
            binding.info.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null);
            binding.info.setCompoundDrawablePadding(DeviceUtils2.dipToPx(5));
            binding.info.setTextColor(Color.parseColor(isDay ? "#FFFFFF" : "#deffffff"));
        } else {
            binding.info.setCompoundDrawables(null, null, null, null);
            binding.info.setCompoundDrawablePadding(0);
            binding.info.setTextColor(Color.parseColor(isDay ? "#FF666666" : "#8b8b8b"));
        }
        Drawable background;
        // Night variants again come from the root's selected state, which execute2 sets.
        Context context = getContext3();
        if (complete) {
            background = DrawableUtils.createSelectedStateDrawable(DrawableUtils.createDrawable(context, Color.parseColor("#FF7D26"), 0, 0, DeviceUtils2.dipToPx(10)),
                    DrawableUtils.createDrawable(context, Color.parseColor("#834013"), 0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 10)));
        } else {
            background = new LayerDrawable(new Drawable[]{DrawableUtils.createSelectedStateDrawable(DrawableUtils.createDrawable(context, Color.parseColor("#f1f1f1"), 0, 0, DeviceUtils2.dipToPx(10)),
                    DrawableUtils.createDrawable(context, Color.parseColor("#40525252"), 0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.context, 10))), progressDrawable});
        }
        binding.rootView.setBackground(background);
    }

    @Override
    public boolean isDataValid(SpecialTask data) {
        // Status -1 hides the task regardless of visibility.
        if (null == data || data.specialTaskStatus == -1) {
            return false;
        }
        return super.isDataValid(data);
    }

    @Override
    public void execute2() {
        if (null == binding) {
            return;
        }
        SpecialTask specialTask = getData();
        if (null == specialTask) {
            return;
        }
        final boolean isDay = isResumed();
        // Selected marks night mode for every state drawable in this item.
        binding.rootView.setSelected(!isDay);

        // Complete style is chosen when no seconds remain, e.g. after a full countdown or for a
        // task bound with zero seconds.
        updateStyle(specialTask.needSeconds <= 0);
    }
}
