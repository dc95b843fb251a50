/*
 * Dialog fragment that shows a minutes:seconds countdown in four digit views. show creates it with
 * the starting seconds and adds it only to a FragmentActivity whose state is not yet saved.
 * initView binds the holder, makes the dialog ignore outside touches and back, and calls
 * startCountdown. That schedules a dismiss six seconds later and starts updateCountdown, which
 * redraws the digits and reposts itself each second with one less, dismissing at zero. Both posted
 * runnables hold the dialog only weakly and stop once it is gone or not visible.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;

import java.lang.ref.WeakReference;

public class AdvertiseColdDownDialog extends BaseDialogFragment {
    public static String TAG = "cold_down";

    public ColdDownViews views;
    public int remainingSeconds; // 当前倒计时秒数

    public static void show(Activity context, int remainingSeconds) {
        // Other activity types are ignored. When state is already saved the dialog is dropped,
        // since committing a fragment transaction after onSaveInstanceState throws.
        if (context instanceof FragmentActivity) {
            AdvertiseColdDownDialog adFragment = new AdvertiseColdDownDialog();
            adFragment.setRemainingSeconds(remainingSeconds);
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            if (!fm.isStateSaved()) {
                adFragment.show(fm, TAG);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_advertise_cold_down;
    }

    public void startCountdown(){
        if(DeviceUtils2.isActivityDestroyed(getActivity())){
            return;
        }

        // The weak reference lets the fragment be collected while the runnable waits in the shared
        // main handler.
        WeakReference<AdvertiseColdDownDialog> reference = new WeakReference<>(this);

        // This dismiss fires after 6000 ms whatever remainingSeconds is, so the dialog stays at
        // most six seconds; a countdown of 3 ends on its own at zero first.
        ApplicationInit.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvertiseColdDownDialog dialog = reference.get();
                if (dialog == null || !dialog.isVisible()) {
                    return;
                }

                dialog.dismissAllowingStateLoss();
            }
        }, 6 * 1000);

        updateCountdown(remainingSeconds);
    }

    @Override
    public void initView(View root) {
        setCancelOnTouchOutside(false);
        setCancelableOnBack(false);

        ColdDownViews holder = getViews();
        holder.bind(root);

        // Tapping the root is the only way for the user to close it early; the tracking call runs
        // after dismissing.
        holder.root.setOnClickListener(  v-> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        startCountdown();
    }

    public final void updateCountdown(int seconds) {
        // Zero or negative input, including a starting value of 0, dismisses at once without
        // drawing.
        if (seconds <= 0) {
            dismissAllowingStateLoss();
            return;
        }

        ColdDownViews viewHolder = getViews();

        // 更新分钟数字
        int minutes = seconds / 60;
        // Example: 125 seconds gives minutes 2, shown as 0 and 2, and 5 seconds, shown as 0 and 5,
        // i.e. 02:05. From 6000 seconds on, minutes reach 100 and the tens view shows 10.
        viewHolder.minuteTens.setText(String.valueOf(minutes / 10));
        viewHolder.minuteOnes.setText(String.valueOf(minutes % 10));

        viewHolder.secondTens.setText(String.valueOf(seconds % 60 / 10));
        viewHolder.secondOnes.setText(String.valueOf(seconds % 60 % 10));

        WeakReference<AdvertiseColdDownDialog> reference = new WeakReference<>(this);

        // 每秒递减计数器并继续
        ApplicationInit.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvertiseColdDownDialog dialog = reference.get();
                if (dialog == null || !dialog.isVisible()) {
                    return;
                }

                // Each call posts exactly one successor, so one chain ticks per startCountdown;
                // seconds is captured, so the chain never reads remainingSeconds again.
                dialog.updateCountdown(seconds - 1);
            }
        }, 1000);
    }

    public ColdDownViews createViews() {
        return new ColdDownViews();
    }

    /**
     * Created lazily so initView and updateCountdown share one holder.
     */
    public ColdDownViews getViews() {
        if (views == null) {
            views = createViews();
        }
        return views;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public static class ColdDownViews implements BasePopupWindow.ViewHolder {
        public TextView minuteTens;
        public TextView minuteOnes;
        public TextView secondTens;
        public TextView secondOnes;

        public View root;

        public TextView hint;
        public TextView message;

        @Override
        public void bind(View root) {
            minuteTens = (TextView) root.findViewById(R.id.m1);
            minuteOnes = (TextView) root.findViewById(R.id.m2);
            secondTens = (TextView) root.findViewById(R.id.s1);
            secondOnes = (TextView) root.findViewById(R.id.s2);

            this.root = root.findViewById(R.id.root);

            hint = root.findViewById(R.id.hint);
            message = root.findViewById(R.id.msg);

            // Night styling is the default; only inside TextViewerActivity does the reader's
            // night-mode setting decide.
            boolean night = true;

            if (ActivityUtils.findActivity(root) instanceof TextViewerActivity) {
                night = ReadSettings.getInstance().isNightMode();
            }

            hint.setAlpha(night ? 1F : 0.87F);
            message.setAlpha(night ? 1F : 0.87F);

            this.root.setBackground(DrawableUtils.createRoundedDrawable(root.getContext(), night ? Color.BLACK : Color.parseColor("#FF3B3B3B"),
                    (int) AppUtils.dpToPxPlain(8)));

            // A single drawable instance is set on all four digit views, so they share its state.
            GradientDrawable background = DrawableUtils.createRoundedDrawable(root.getContext(), Color.parseColor(night ? "#FF414141" : "#FF202020"),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1));

            minuteTens.setBackground(background);
            minuteOnes.setBackground(background);
            secondTens.setBackground(background);
            secondOnes.setBackground(background);
        }
    }
}
