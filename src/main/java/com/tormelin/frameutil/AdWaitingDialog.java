/*
 * Shows a non-cancelable, transparent-background dialog with a progress bar and an animated image
 * while an ad loads, and closes it on a timeout or on request. show creates the fragment and gives
 * it a view holder carrying the timeout in milliseconds. The holder builds a 5-second animator up
 * to 70% in setupView, then in onVisible schedules the timeout and starts that animator.
 * dismissWhenReady animates the rest of the way to 100% over 500 ms and then closes. dismissThen
 * waits for a running animator to end before closing and running its callback. Requests made
 * before the holder exists are stored in pendingAction and replayed in onViewCreated.
 */
package com.tormelin.frameutil;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.viewholder.CloseableItemHolder;
import com.tormelin.frame.R;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.databinding.WaitingAdLayoutBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

/**
 * 等待广告加载的对话框
 */
public class AdWaitingDialog extends BaseDialogFragmentWithViewHolder<Long,
        AdWaitingDialog.AdWaitingViewHolder> {
    /**
     * Used as the fragment tag when show adds the dialog.
     */
    public static final String TAG = "AdWaitingDialog";

    /**
     * Holds at most one deferred dismiss request; a newer request replaces an older one, and
     * onDestroy drops it.
     */
    public Runnable pendingAction;

    /**
     * Owns the view binding, the progress animator and the timeout runnable; its data is the
     * timeout in milliseconds.
     */
    public static class AdWaitingViewHolder extends CloseableItemHolder<Long> implements View.OnClickListener {
        /**
         * Scheduled on the root view in onVisible and cancelled in release.
         */
        public ManagedRunnable adCallback;
        public WaitingAdLayoutBinding binding;
        /**
         * Starts as the 0-to-0.7 animator, is replaced by the finishing animator, and becomes null
         * after release.
         */
        public ValueAnimator progressAnimator;

        public AdWaitingViewHolder(@NonNull FragmentActivity owner) {
            super(owner, R.layout.waiting_ad_layout);
        }

        public static void hideWith(AdWaitingViewHolder holder, Runnable r) {
            holder.dismissNow(r);
        }

        public static void animateDismiss(AdWaitingViewHolder holder) {
            holder.runDismissAnimation();
        }

        /**
         * Continues from wherever the bar stands to 1 over 500 ms; for example, a bar stopped at
         * 0.35 runs 0.35 to 1. The old listeners are removed before cancel, because cancel fires
         * onAnimationEnd on them, which would otherwise trigger a close that dismissAfterAnimation
         * queued.
         */
        private void runDismissAnimation() {
            float start = 0f;

            if (progressAnimator != null) {
                start = (float) progressAnimator.getAnimatedValue();
                progressAnimator.removeAllListeners();
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.cancel();
                progressAnimator = null;
            }

            // Without a binding there is nothing to animate, so the dialog closes at once.
            if (binding == null) {
                dismissNow(null);
                return;
            }

            WeakReference<AdWaitingViewHolder> ref = new WeakReference<>(this);
            progressAnimator = ValueAnimator.ofFloat(start, 1f);
            progressAnimator.setDuration(500);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                    Object v = animator.getAnimatedValue();
                    if (v instanceof Float) {
                        float progress = (float) v;
                        AdWaitingViewHolder holder1 = ref.get();
                        if (holder1 != null) {
                            AdWaitingViewHolder.updateProgress(holder1, progress);
                        }
                    }
                }
            });
            progressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    AdWaitingViewHolder holder1 = ref.get();
                    if (holder1 == null) {
                        return;
                    }
                    // The finishing animation ends by closing the dialog without any callback.
                    AdWaitingViewHolder.hideWith(holder1, null);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
            progressAnimator.start();
        }

        public static void updateProgress(AdWaitingViewHolder holder, float progress) {
            holder.applyProgress(progress);
        }

        @Override
        public void bindData2(View view, Long data) {

        }

        /**
         * release runs first so the animator and the timeout cannot fire into a closed dialog;
         * onDone runs last, after close.
         */
        public final void dismissNow(Runnable onDone) {
            release();

            close();

            if (onDone != null) {
                onDone.run();
            }
        }

        /**
         * If no animator is running, for example before onVisible, the dialog closes at once.
         * Otherwise onDone is tied to the current animator's end, and if release clears that
         * animator's listeners first, onDone does not run.
         */
        public void dismissAfterAnimation(Runnable onDone) {
            if (progressAnimator != null && progressAnimator.isRunning()) {
                WeakReference<AdWaitingViewHolder> ref = new WeakReference<>(this);
                progressAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        AdWaitingViewHolder holder1 = ref.get();
                        if (holder1 == null) {
                            return;
                        }

                        holder1.dismissNow(onDone);
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else {
                dismissNow(onDone);
            }
        }

        @Override
        public void onVisible() {
            if (null == binding) {
                return;
            }

            // The timeout comes from the data that show passed in; for example, 3000 closes the
            // dialog after 3 seconds, and 0 or less schedules nothing.
            long delayMillis = getData();

            WeakReference<AdWaitingViewHolder> ref = new WeakReference<>(this);

            if (delayMillis > 0) {
                adCallback = new ManagedRunnable() {
                    @Override
                    public void execute() {
                        AdWaitingViewHolder holder = ref.get();
                        if (holder == null) {
                            return;
                        }

                        holder.dismissNow(null);
                    }
                };

                ActivityRunner.runDelayed(binding.rootView, adCallback, delayMillis);
            }

            // Starts the 70% animator built in setupView.
            resumeAnimator();
        }

        public void resumeAnimator() {
            // Does nothing after release, since the animator is then null.
            if (progressAnimator != null && !progressAnimator.isRunning()) {
                progressAnimator.start();
            }
        }

        /**
         * Listeners are removed before cancel so that their end callbacks do not run a close; the
         * animator is set to null so that a second call skips this block.
         */
        public void release() {

            if (progressAnimator != null) {
                progressAnimator.removeAllListeners();
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.cancel();
                progressAnimator = null;
            }

            if (null != binding) {
                binding.svgaAnimImg.stopAnimation();
                ActivityRunner.cancelRunnable(binding.rootView, adCallback);
            }
        }

        public final void applyProgress(float progress) {
            WaitingAdLayoutBinding theBinding = this.binding;
            if (theBinding == null) {
                return;
            }
            // Keeps the image's left edge level with the filled part of the bar, set back by 0.8
            // of the image's width and never below 0; for example, a 600-pixel bar, a 100-pixel
            // image and progress 0.5 give a margin of 300 − 80 = 220.
            int max = Math.max(0, (int)(progress * theBinding.progressBar.getWidth() - theBinding.svgaAnimImg.getWidth() * 0.8f));
            ViewGroup.LayoutParams params = theBinding.svgaAnimImg.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) params;

                // requestLayout runs only when the margin actually changes, which avoids a layout
                // pass on every animation frame.
                if (params1.leftMargin != max) {
                    params1.leftMargin = max;
                    theBinding.svgaAnimImg.requestLayout();
                }
            }
            // The progress is rounded to the nearest step; for example, max 100 at progress 0.7
            // gives 70.
            int value = (int) (theBinding.progressBar.getMax() * progress + 0.5);

            theBinding.progressBar.setProgress(value);
        }

        @Override
        public void setupView(@NonNull View view) {
            binding = WaitingAdLayoutBinding.bind(view);

            // The result of this check picks day or night colors for the background, the progress
            // bar and the loading text.
            boolean isDayMode = ActivityGuard.isViewFinishAllowed(view);

            GradientDrawable bgDrawable = DrawableUtils.createDrawable(binding.rootView.getContext(),
                    isDayMode ? Color.WHITE : Color.parseColor("#252525"), 0, 0, DeviceUtils2.dipToPx(8));

            binding.bgView.setBackground(bgDrawable);
            binding.progressBar.setDayMode(isDayMode);

            binding.progressBar.setProgress(0);

            binding.loading.setTextColor(isDayMode ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#deffffff"));

            // Built here but started only in onVisible; it reaches 0.7, and runDismissAnimation
            // fills the rest.
            progressAnimator = ValueAnimator.ofFloat(0, 0.7f);
            progressAnimator.setDuration(5000);
            WeakReference<AdWaitingViewHolder> ref = new WeakReference<>(this);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                    Object v = animator.getAnimatedValue();
                    if (v instanceof Float) {
                        float progress = (float) v;
                        AdWaitingViewHolder holder1 = ref.get();
                        if (holder1 != null) {
                            AdWaitingViewHolder.updateProgress(holder1, progress);
                        }
                    }
                }
            });
        }

        @Override
        public void onHidden() {

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

        }

        /**
         * Stops the animator, the animated image and the timeout when the holder is destroyed.
         */
        @Override
        public void onDestroy() {
            release();
        }
    }

    /**
     * show reads this to make touches outside the dialog do nothing.
     */
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    public boolean isTransparentBackground() {
        return true;
    }

    /**
     * Before show's updater has set the holder, the request is stored and replayed from
     * onViewCreated by calling this method again with the same callback.
     */
    public void dismissThen(Runnable r) {
        AdWaitingViewHolder holder = getViewHolder();
        if (holder == null) {
            WeakReference<AdWaitingDialog> ref = new WeakReference<>(this);
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    AdWaitingDialog dialog = ref.get();
                    if (dialog != null) {
                        dialog.dismissThen(r);
                    }
                }
            };
            return;
        }

        holder.dismissAfterAnimation(r);
    }

    /**
     * The holder is created and given the timeout inside the updater callback, so a dismiss
     * request that arrives before the updater runs goes through pendingAction.
     */
    public static AdWaitingDialog show(Activity activity, long timeoutMillis) {

        AdWaitingDialog AdWaitingDialog = new AdWaitingDialog();
        // Set together with the touch-outside setting so that neither the back key nor an outside
        // tap can close the wait.
        AdWaitingDialog.cancelable = false;
        AdWaitingDialog.setCancelOnTouchOutside(AdWaitingDialog.isCancelOnTouchOutside());

        DialogFragmentHelper.showDialogFragment(activity, AdWaitingDialog, new DialogFragmentHelper.DialogFragmentUpdater<AdWaitingDialog>() {
            @Override
            public void update(@NonNull FragmentActivity owner, @NonNull AdWaitingDialog dialog) {
                AdWaitingViewHolder holder = new AdWaitingViewHolder(owner);
                holder.updateData(timeoutMillis);
                dialog.setViewHolder(holder);
            }
        }, TAG);

        return AdWaitingDialog;
    }

    public void dismissWhenReady() {
        AdWaitingViewHolder holder = getViewHolder();
        if (holder == null) {
            WeakReference<AdWaitingDialog> ref = new WeakReference<>(this);
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    AdWaitingDialog dialog = ref.get();
                    if (dialog != null) {
                        dialog.dismissWhenReady();
                    }
                }
            };

            return;
        }
        // Any older deferred request is dropped, because this call already handles the dismissal.
        pendingAction = null;
        AdWaitingViewHolder.animateDismiss(holder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a stored request is never replayed on a destroyed dialog.
        pendingAction = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stored request runs once when the view exists and is then cleared.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
}
