/*
 * Shows a full-screen eye-rest overlay that fades in over the reader and closes itself on a tap or
 * as soon as it is paused. The layout is inflated asynchronously, so views are wired in
 * onContentCreate and binding stays null until then. A button there sets the listen flag, then
 * finishes one matching activity in the shared activity stack along with the overlay. Half a
 * second after creation, the listen panel is shown only when the activity at position 1 in that
 * stack is a TextViewerActivity that allows page insertion.
 */
package com.tormelin.bookread;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.SuperViewerActivity;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.databinding.LayoutEyeBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import reading.ReadingFlags;

import java.lang.ref.WeakReference;

public class EyestrainActivity extends SuperViewerActivity {

    public LayoutEyeBinding binding;

    public static void setOverlayVisibleStatic(EyestrainActivity activity, boolean visible) {
        activity.setOverlayVisible(visible);
    }

    public final void setOverlayVisible(boolean visible) {
        // Guards against calls that arrive before the async layout is bound.
        if (binding == null)
            return;
        binding.panelListenGoto.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateAsync(R.layout.layout_eye, null);
        overridePendingTransition(R.anim.fade_in_eye, R.anim.hold);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The weak reference and the destroyed check let the posted finish skip an activity that
        // is already gone, so leaving the screen ends the overlay rather than keeping it for a
        // return.
        WeakReference<EyestrainActivity> activityRef = new WeakReference<>(this);
        ActivityRunner.post(this, new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                activity.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The exit fade is set after super.finish so it replaces the default close transition.
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.fade_out_eye);
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        binding = LayoutEyeBinding.bind(contentView);

        binding.eyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.btnListenGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When DeviceUtils2.isSameDimension rejects the view's hash code against 1000, the
                // click is only tracked and does nothing else.
                if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The flag is set before anything closes. findActivity picks one stacked activity
                // whose type is note_share, ro_chapter, epub_info or chm_viewer2, and that
                // activity is finished along with this overlay; with no match, only the overlay
                // closes.
                ReadingFlags.setListenRequested(true);
                BaseActivity activity = ActivityStackHelper.getInstance().findActivity(new ActivityStackHelper.ActivityPredicate() {
                    @Override
                    public boolean test(BaseActivity activity) {
                        if (activity != null) {
                            ActivityType type = activity.getActivityType();

                            if (type == ActivityType.note_share
                                    || type == ActivityType.ro_chapter
                                    || type == ActivityType.epub_info
                                    || type == ActivityType.chm_viewer2) {
                                return true;
                            }
                        }
                        return false;
                    }
                });

                if (activity != null)
                    activity.finish();

                EyestrainActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Hidden until the delayed check decides. The listener only tracks clicks, but because the
        // panel handles clicks itself, taps on it do not reach eyeLayout and close the overlay.
        binding.panelListenGoto.setVisibility(View.GONE);
        binding.panelListenGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        WeakReference<EyestrainActivity> activityRef = new WeakReference<>(this);
        // Runs 500 ms later through delayWork. visible stays false unless position 1 in the stack
        // holds a TextViewerActivity whose isPageInsertAllowed returns true. The weak reference
        // and destroyed check skip the update if the overlay has closed in the meantime.
        delayWork(new Runnable() {
            @Override
            public void run() {
                BaseActivity activity = ActivityStackHelper.getInstance().findActivity(new ActivityStackHelper.ActivityPredicate() {
                    @Override
                    public boolean test(BaseActivity activity) {
                        return activity != null && activity.getActivityType() == ActivityType.text_view;
                    }
                });
                boolean visible = false;
                BaseActivity lastActivity = ActivityStackHelper.getInstance().getActivityAt(1);
                if (lastActivity instanceof TextViewerActivity) {
                    TextViewerActivity viewerActivity = (TextViewerActivity) lastActivity;
                    visible = viewerActivity.isPageInsertAllowed();
                }

                EyestrainActivity target = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(target))
                    return;
                EyestrainActivity.setOverlayVisibleStatic(target, visible);
            }
        }, 500L);
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.eye_strain;
    }
}
