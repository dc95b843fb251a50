/*
 * Drives the Google Play in-app update check as one step of a PopupChain, and shows a bottom bar
 * that installs an update already downloaded. checkUpdate asks server protocol 1036 for an update
 * method, skipping the request on a day already recorded unless the build is debug. Any method
 * other than 1 leads through requestUpdateInfo to startUpdateFlow, which starts an immediate or
 * flexible Play update. Most outcomes end in finishUpdateFlow, which marks the step shown and
 * hands control back to the chain. The static updateReady flag lets checkDownloadedUpdate show the
 * bar again on other activities.
 */
package app.promo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlFactory;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.core.ConfigManager;
import prefs.PreferenceHelper;

public class GoogleUpdateHelper implements InstallStateUpdatedListener {
    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult.
     */
    public static final int UPDATE_REQUEST_CODE = 668;
    /**
     * Fixed view id for the update bar; lookups by it keep a second bar from being added to the
     * same content layer.
     */
    public static final int UPDATE_VIEW_ID = 654311;
    public static final String CHECK_DAY_KEY = "GOOGLE_UPDATE_CHECK_DAY";
    /**
     * Process-wide flag shared by all instances. It is set when a download is complete or the
     * update dialog returns RESULT_OK, and release clears it.
     */
    public static boolean updateReady;
    public AppUpdateManager appUpdateManager;
    public PopupChain callback;
    public Activity activity;

    public GoogleUpdateHelper(Activity activity, PopupChain callback) {
        this.activity = activity;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity.getApplicationContext());
        this.callback = callback;
    }

    public static void resetUpdateReady() {
        updateReady = false;
    }

    /**
     * False for a child activity, a missing content layer, or a bar that is already shown.
     */
    public static boolean canShowUpdateView(Activity activity) {
        if (activity.getParent() != null) {
            return false;
        }

        FrameLayout contentLayer = activity.findViewById(android.R.id.content);
        if (contentLayer == null) {
            return false;
        }

        View existingView = contentLayer.findViewById(UPDATE_VIEW_ID);
        return existingView == null;
    }

    /**
     * Shows the bar again when an earlier flow marked the update ready. It asks Play for the
     * current install status through a fresh manager, and shows the bar only if the download is
     * complete and the activity is still reachable.
     */
    public static void checkDownloadedUpdate(Activity activity) {
        if (!canShowUpdateView(activity)) {
            return;
        }

        if (!updateReady) {
            return;
        }

        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        AppUpdateManagerFactory.create(ApplicationInit.appContext).getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                Activity ctx = activityRef.get();
                if (ctx == null) {
                    return;
                }

                GoogleUpdateHelper.showUpdateBar(ctx);
            }
        });
    }

    /**
     * Adds the bar at the bottom of android.R.id.content at full width. It skips child activities,
     * an app that is not yet ready, and a content layer that already holds the bar.
     */
    public static void showUpdateBar(Activity activity) {
        if (activity.getParent() != null) {
            return;
        }

        if (!ApplicationInit.isReady()) {
            return;
        }

        FrameLayout contentLayer = activity.findViewById(android.R.id.content);
        if (contentLayer == null) {
            return;
        }

        View existingView = contentLayer.findViewById(UPDATE_VIEW_ID);
        if (existingView != null) {
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_update_google, null);
        view.setId(UPDATE_VIEW_ID);
        UpdateViewHolder holder = new UpdateViewHolder();
        holder.bind(view);

        holder.updateButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The bar is removed before completeUpdate, which installs the downloaded update
                // and restarts the app.
                contentLayer.removeView(view);

                AppUpdateManager updateManager = AppUpdateManagerFactory.create(ApplicationInit.appContext);
                if (updateManager != null) {
                    updateManager.completeUpdate();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentLayer.addView(view, params);
    }

    /**
     * Removes the bar through its actual parent, which can be a descendant of the content layer
     * rather than the layer itself.
     */
    public static void removeUpdateBar(Activity activity) {
        if (activity.getParent() != null) {
            return;
        }

        FrameLayout contentLayer = activity.findViewById(android.R.id.content);
        if (contentLayer == null) {
            return;
        }

        View view = contentLayer.findViewById(UPDATE_VIEW_ID);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void checkUpdate() {
        // The day key uses yyyy-MM-dd in the default time zone, so the daily limit resets at local
        // midnight.
        final String format = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        String checkDay = PreferenceHelper.getDefault().getString(CHECK_DAY_KEY, null);
        // On a day already recorded, the network request is skipped and the chain moves on
        // directly.
        if (format.equals(checkDay) && !ConfigManager.getInstance().isDebug()) {
            finishUpdateFlow();
            return;
        }

        final String urlString = UrlFactory.buildUrl(1036);
        // The callback holds the helper weakly; if the helper has been collected, the reply is
        // dropped and the chain is not advanced.
        final WeakReference<GoogleUpdateHelper> reference = new WeakReference<>(this);
        HttpHelper.Builder request = HttpRequestFactory.create(HttpHelper.Companion);
        request.dataClass = ProtocolData.Response1036.class;
        request.url = urlString;
        request.tag = 1036;
        request.forcePull = true;
        request.callback = new HttpCallback<ProtocolData.Response1036>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response1036 response) {
                GoogleUpdateHelper helper = reference.get();
                if (helper == null) {
                    return;
                }

                // Only a reply with resultState 10000 records today's date. Method 1 ends the flow
                // without a Play check, as does any failed reply.
                if (response != null && response.resultState == 10000) {
                    PreferenceHelper.getDefault().putString(CHECK_DAY_KEY, format);
                    int method = response.updateMethod;
                    if (method != 1) {
                        forwardRequestUpdate(helper, method);
                        return;
                    }
                }

                notifyFinished(helper);
            }

            @Override
            public void onError(int requestId, @Nullable Throwable error) {
                // Outside debug builds an error finishes the flow so the popup chain is advanced.
                if (ConfigManager.getInstance().isDebug()) {
                    GoogleUpdateHelper helper = reference.get();
                    if (helper == null) {
                        return;
                    }

                    // In debug builds an error still runs the Play check, at level 0, so an
                    // immediate update is never chosen.
                    forwardRequestUpdate(helper, 0);
                } else {
                    GoogleUpdateHelper helper = reference.get();
                    if (helper != null) {
                        notifyFinished(helper);
                    }
                }
            }
        };

        request.get();
    }

    /**
     * Asks Play for update info; success continues in startUpdateFlow with the same level, and
     * failure finishes the flow.
     */
    public final void requestUpdateInfo(int updateLevel) {
        WeakReference<GoogleUpdateHelper> reference = new WeakReference(this);
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        task.addOnSuccessListener(info -> GoogleUpdateHelper.onUpdateInfo(reference, updateLevel, info));
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                GoogleUpdateHelper helper = (GoogleUpdateHelper) reference.get();
                if (helper == null) {
                    return;
                }

                GoogleUpdateHelper.notifyFinished(helper);
            }
        });
    }

    public static void onUpdateInfo(WeakReference<GoogleUpdateHelper> reference, int updateLevel, AppUpdateInfo info) {
        GoogleUpdateHelper helper = reference.get();
        if (helper == null) {
            return;
        }

        helper.startUpdateFlow(info, updateLevel);
    }

    public static void forwardRequestUpdate(GoogleUpdateHelper helper, int updateLevel) {
        helper.requestUpdateInfo(updateLevel);
    }

    /**
     * Starts a Play update only when availability is 2 or 3 and at least one update type is
     * allowed; in Play Core, type 1 is immediate and type 0 is flexible.
     */
    public final void startUpdateFlow(AppUpdateInfo info, int updateLevel) {
        boolean immediateAllowed = info.isUpdateTypeAllowed(1);
        boolean flexibleAllowed = info.isUpdateTypeAllowed(0);

        if ((info.updateAvailability() == 2 || info.updateAvailability() == 3) && (immediateAllowed || flexibleAllowed)) {
            // A download that has already finished needs no new flow: the update is marked ready,
            // the bar is shown and the chain moves on.
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                updateReady = true;
                showUpdateBarIfNeeded();
                finishUpdateFlow();
                return;
            }

            // Immediate only when the server asked for level 2 and Play allows it; otherwise
            // flexible. Example: level 2 with only flexible allowed starts a flexible update.
            boolean isImmediate = updateLevel == 2 && immediateAllowed;

            try {
                appUpdateManager.startUpdateFlowForResult(info, isImmediate ? 1 : 0, activity, UPDATE_REQUEST_CODE);
                if (!isImmediate) {
                    // Only the flexible flow registers for install-state updates, because its
                    // download continues in the background.
                    appUpdateManager.registerListener(this);
                }
            } catch (IntentSender.SendIntentException e) {
                // If the flow cannot start, the chain is advanced instead of being left waiting.
                e.printStackTrace();
                finishUpdateFlow();
            }
        } else {
            finishUpdateFlow();
        }
    }

    public static void notifyFinished(GoogleUpdateHelper helper) {
        helper.finishUpdateFlow();
    }

    /**
     * Marks the google_update popup as shown and passes this class and activity to the chain, so
     * the chain can move to its next step.
     */
    public final void finishUpdateFlow() {
        PopupFlags.markShown("google_update");
        PopupChain chain = this.callback;
        if (chain != null) {
            chain.dispatch(GoogleUpdateHelper.class, this.activity);
        }
    }

    /**
     * Ignored after release clears the activity. Any result for the update request code finishes
     * the step; only RESULT_OK also marks the update ready.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.activity == null) {
            return;
        }

        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                updateReady = true;
            }
            finishUpdateFlow();
        }
    }

    /**
     * Clears the shared flag and the activity and stops install-state callbacks; afterward
     * onActivityResult does nothing.
     */
    public void release() {
        updateReady = false;
        this.activity = null;
        if (this.appUpdateManager != null) {
            this.appUpdateManager.unregisterListener(this);
        }
    }

    @Override
    public void onStateUpdate(@NonNull InstallState state) {
        // Failed or canceled downloads finish the step; a completed download shows the bar on the
        // current top activity.
        switch (state.installStatus()) {
            case InstallStatus.DOWNLOADING:
                state.bytesDownloaded();
                state.totalBytesToDownload();
                break;
            case InstallStatus.FAILED:
            case InstallStatus.CANCELED:
                finishUpdateFlow();
                break;
            case InstallStatus.DOWNLOADED:
                showUpdateBarIfNeeded();
                break;
        }
    }

    public final void showUpdateBarIfNeeded() {
        Activity top = ActivityStackHelper.getInstance().getTopActivity();
        if (top == null) {
            return;
        }

        // When the top activity is hosted inside a parent, the bar goes on the parent, because
        // showUpdateBar refuses child activities.
        showUpdateBar(top.getParent() != null ? top.getParent() : top);
    }

    public static class UpdateViewHolder implements BottomPopupWindow.BottomPopupViewHolder {
        public TextView updateButton;
        public TextView titleView;
        public View bgView;

        /**
         * Binds the bar's title, button and background views, then styles the button and
         * background.
         */
        @Override
        public void bind(View view) {
            titleView = view.findViewById(com.tp.adx.R.id.title);
            updateButton = view.findViewById(R.id.btn_update);
            bgView = view.findViewById(R.id.bg);

            AppUtils.dpToPxPlain(11.0F);
            // The button style takes a 22dp value, and the background drawable takes a fixed ARGB
            // color and a 10dp value, both converted with the application context.
            TextViewHelper.applyButtonStyle(updateButton, true, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 22f));
            bgView.setBackground(DrawableUtils.createDrawable(view.getContext(), Color.parseColor("#f727262c"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f)));
        }
    }
}
