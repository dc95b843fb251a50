/*
 * Shows a closable banner over an activity's content view. The banner is removed when its close
 * button is tapped or after five seconds, through a ManagedRunnable posted with ActivityRunner.
 * The close handler cancels that pending runnable before it removes the view itself.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.setting.ReadSettings;
import com.tormelin.frame.activity.ManagedRunnable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.core.ErrorLogger;
import app.device.ActivityRunner;

import java.lang.ref.WeakReference;

public class ReadSourceToast {

    @NonNull
    public static ManagedRunnable createRemoveCallback(final FrameLayout layout, final View toastView) {
        // The delayed runnable keeps only weak references to the layout and the banner. If either
        // has been cleared by the time it runs, it does nothing.
        final WeakReference<FrameLayout> sourceRef = new WeakReference<FrameLayout>(layout);
        final WeakReference<View> toastViewRef = new WeakReference<>(toastView);
        return new ManagedRunnable() {
            @Override
            public void execute() {
                try {
                    ViewGroup parent = sourceRef.get();
                    View v = toastViewRef.get();
                    if (parent != null && v != null) {
                        parent.removeView(v);
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        };
    }

    public static void showReadSourceToast(final Activity activity, int counts) {
        // A count of zero or less shows nothing.
        if (counts > 0) {
            FrameLayout frameLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            final View toastView = LayoutInflater.from(activity).inflate(R.layout.layout_read_source_toast, null);
            boolean nightMode = !ReadSettings.getInstance().isDayMode();
            // Style 1 is applied for night and 0 for day, based on the setting read once when the
            // banner is created.
            StyleApplier.applyStyleRecursive(toastView, nightMode ? 1 : 0);

            final ManagedRunnable remove = createRemoveCallback(frameLayout, toastView);
            toastView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Cancelling first keeps the five-second removal from running after the user
                    // has already closed the banner.
                    ActivityRunner.cancel(activity, remove);
                    frameLayout.removeView(toastView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            frameLayout.addView(toastView);
            ActivityRunner.postDelayed(activity, remove, 5000L);
        }
    }
}
