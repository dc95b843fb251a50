/*
 * Decides whether to ask for notification permission and then hands control to the next popup
 * through PopupChain.showNext. checkNotificationPermission reads the current state on an IO thread
 * and passes it to requestNotificationPermission on the UI thread. That method either skips
 * straight to the chain, asks the system for POST_NOTIFICATIONS, or falls back to
 * showNotificationDialog. The fallback shows this app-styled popup at most once per PopupFlags
 * key, no more often than the configured interval, and stores the show time under POP_TIME_KEY.
 * Most paths end by advancing the chain, either at once or when the popup is dismissed.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tormelin.PermissionCallback;
import com.tormelin.PermissionRequester;
import com.tormelin.R;
import com.tormelin.common.NotificationUtils;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.home.Changdu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import analytics.CrashReporter;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import prefs.PreferenceHelper;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;

public class PermissionNotificationDialog extends ContentPopupWindow {

    /**
     * Key holding the wall-clock time, in ms, when the popup was last shown.
     */
    public static final String POP_TIME_KEY = "notification_pop_time";
    public static final boolean ENABLED = false;

    public static void promptNotificationPermission(Activity activity, boolean enabled) {
        requestNotificationPermission(activity, enabled);
    }

    public static void promptNotificationDialog(Activity activity) {
        showNotificationDialog(activity);
    }

    public static void checkNotificationPermission(final Activity activity) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // The check runs off the main thread. Only a weak reference is captured, so a finished
        // Activity can be collected while the check runs.
        KotlinUtils.INSTANCE.runSafelyOnIo(null, () -> {
            final boolean enabled = NotificationUtils.checkNotificationsEnabled();

            ActivityRunner.runOnUiThread(activityRef.get(), () ->
                    promptNotificationPermission(activityRef.get(), enabled)
            );
        });
    }

    public static void requestNotificationPermission(final Activity activity, final boolean enabled) {
        // Notifications are already on, so there is nothing to ask and the chain moves on.
        if (enabled) {
            PopupChain.showNext(PermissionNotificationDialog.class, activity);
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        boolean isShowNativeDialog = false;
        if (activity instanceof PermissionRequester) {
            final PermissionRequester permissionRequester = (PermissionRequester) activity;
            // The runtime request is used only when both the device and the app's target SDK are
            // API 33 or higher. Otherwise, or when the activity is not a PermissionRequester, the
            // app's own popup is shown instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                final long currentTimeMillis = System.currentTimeMillis();

                permissionRequester.requestPermission(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(String[] strings) {
                        // Updates the cached state so later checks see the grant without querying
                        // again.
                        NotificationUtils.notificationsEnabled = true;
                        Changdu.onNotificationPermissionGranted();
                        PopupChain.showNext(PermissionNotificationDialog.class, activityRef.get());
                    }

                    @Override
                    public void onPermissionsDenied(String[] strings) {
                        // A denial this fast means the system dialog was not shown
                        boolean rejectedQuickly = System.currentTimeMillis() - currentTimeMillis < 500;
                        Activity activity1 = activityRef.get();
                        if (rejectedQuickly) {
                            promptNotificationDialog(activity1);
                        } else {
                            PopupChain.showNext(PermissionNotificationDialog.class, activity1);
                        }
                    }
                });
                // Keeps the app's own popup from also appearing while the system request is
                // pending.
                isShowNativeDialog = true;
            }
        }

        if (!isShowNativeDialog) {
            showNotificationDialog(activity);
        }
    }

    public static void showNotificationDialog(final Activity activity) {
        // A destroyed activity returns without advancing the chain.
        if (DeviceUtils2.isActivityDestroyed(activity)) return;

        // The chain is advanced here and the method returns, so the interval check below is
        // skipped.
        if (PopupFlags.isShown("permission_notification")) {
            PopupChain.showNext(PermissionNotificationDialog.class, activity);
            return;
        }

        // The default preferences are the "setting" file, where the last show time is also
        // written.
        long lastShowTime = PreferenceHelper.getDefault().getLong(POP_TIME_KEY, 0L);

        long sysTime = System.currentTimeMillis();
        // A stored time in the future, for example after the clock moved back, is reset to now and
        // no popup is shown this time.
        if (sysTime > lastShowTime) {
            // getInt(...) * 24L makes the product a long. With the default of 3 days the threshold
            // is 3 × 24 × 3600 × 1000 = 259,200,000 ms.
            if (sysTime - lastShowTime > PreferenceHelper.getByName("setting").getInt("KEY_PUSH_ALERT_INTERVAL_DAYS", 3) * 24L * 3600L * 1000L) {
                try {
                    final WeakReference<Activity> activityRef = new WeakReference<>(activity);

                    // Marked before showing, so even if showing throws, later calls skip straight
                    // to the chain.
                    PopupFlags.markShown("permission_notification");

                    // Dismissing this instance advances the chain. If the Activity has already
                    // been collected, the chain is not advanced.
                    BasePopupWindow promotionDialog = new PermissionNotificationDialog(activity, null) {
                        @Override
                        public void onDismiss() {
                            Activity activity1 = activityRef.get();
                            if (activity1 == null) {
                                return;
                            }
                            PopupChain.showNext(PermissionNotificationDialog.class, activity1);
                        }
                    };

                    // A destroyed activity at this point means no popup, no saved time and no
                    // chain advance.
                    if (DeviceUtils2.isActivityDestroyed(activity)) return;

                    promotionDialog.show();

                    // Saved only after show() returns, so a failed show does not start the
                    // interval.
                    PreferenceHelper.getByName("setting").putLong(POP_TIME_KEY, System.currentTimeMillis());
                } catch (Exception e) {
                    // The error is logged and reported, and the chain is advanced so later popups
                    // are not blocked.
                    ErrorLogger.log(e);

                    CrashReporter.report(e);

                    PopupChain.showNext(PermissionNotificationDialog.class, activity);
                }
                return;
            }
        } else {
            PreferenceHelper.getByName("setting").putLong(POP_TIME_KEY, System.currentTimeMillis());
        }

        // Reached when the interval has not passed or the stored time was just reset.
        PopupChain.showNext(PermissionNotificationDialog.class, activity);
    }

    public PermissionNotificationDialog(Context context) {
        super(context, null);
    }

    public PermissionNotificationDialog(Context context, View view) {
        super(context, view);
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.permission_notification_layout, null);
    }

    @Override
    public BasePopupWindow.ViewHolder createViewHolder() {
        return new NotificationViewHolder();
    }

    /**
     * Finds the popup's views, styles them in code and wires both buttons to dismiss the popup.
     */
    public class NotificationViewHolder implements BasePopupWindow.ViewHolder {

        public View closeButton, mainView, openButton;

        public void bindViews(View rootView) {
            closeButton = rootView.findViewById(R.id.close);
            mainView = rootView.findViewById(R.id.main_view);
            openButton = rootView.findViewById(R.id.to_open);

            // White background with 7 dp rounded corners. The open button gets a left-to-right
            // gradient from the two button colors with a 19 dp radius.
            GradientDrawable drawable = DrawableUtils.createDrawable(rootView.getContext(), Color.WHITE, 0, 0, AppUtils.dpToPxPlain(7.0F));
            ViewCompat.setBackground(mainView, drawable);

            GradientDrawable drawable2 = DrawableUtils.createGradientDrawableWithRadius(
                    rootView.getContext(),
                    new int[]{ResourceExtractor.getColor(R.color.bg_btn_left), ResourceExtractor.getColor(R.color.bg_btn_right)},
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0, 0,
                    DeviceUtils2.dipToPx(19.0F)
            );
            ViewCompat.setBackground(openButton, drawable2);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // For instances created in showNotificationDialog, dismissing runs the
                    // overridden onDismiss, which advances the chain.
                    PermissionNotificationDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The settings screen is opened first, then the popup is dismissed, which also
                    // advances the chain for instances created in showNotificationDialog.
                    NotificationUtils.openNotificationSettings();
                    PermissionNotificationDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void bind(View view) {
            bindViews(view);
        }
    }
}
