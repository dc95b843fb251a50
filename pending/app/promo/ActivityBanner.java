/*
 * Shows a floating promotional image from the user-info response and lets the user tap it to
 * collapse or expand it with animations. The constructor registers an ActivityReceiver on the
 * application's LocalBroadcastManager, and onDestroy unregisters that same receiver; its
 * broadcasts either set the suppressed flag and refresh, or collapse the banner. bindData2 loads
 * the image and stores the response in the panel's tag, and onClick later reads that tag to run
 * the activity URL. The expanded flag tracks whether the panel is collapsed. The visible flag only
 * drives a right margin that moves the panel aside instead of changing its visibility.
 */
package app.promo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ActionDispatcher;

public class ActivityBanner extends AsyncViewStubHolder<ProtocolData.GetUserInfoResponse> implements View.OnClickListener {
    public static final String KEY_ACTIVITY_SHOW = "key_activity_show";

    public ActivityReceiver receiver;
    public ImageView image;
    public Animation hideAnimation;
    public Animation showAnimation;

    /**
     * True while the panel is in its shown position: setupView sets it, hideBanner clears it,
     * onHidden sets it back and each handled click flips it.
     */
    public boolean expanded = false;
    /**
     * When true, isDataValid rejects every response. The receiver sets it to the inverse of the
     * broadcast's show extra.
     */
    public boolean suppressed = false;
    public boolean visible;
    /**
     * URL of the last image bound, so that bindData2 can skip reloading and re-exposing when a
     * response repeats it.
     */
    public String lastImageUrl;

    public ActivityBanner(AsyncViewStub stub) {
        super(stub);
        enableKeepAlive();
        // Registered with the application context's manager; onDestroy unregisters it through the
        // same manager, so the two calls must stay paired.
        receiver = new ActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Changdu.ACTION_ACTIVITY_STATE);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ApplicationInit.appContext);
        manager.registerReceiver(receiver, intentFilter);
    }

    /**
     * Sends a floating-window analytics event for the current data: an exposure when exposure is
     * true, a click otherwise. A second book-scoped event follows when the activity URL yields a
     * non-empty book id. Without a host view or data it sends nothing.
     */
    private void reportActivity(boolean exposure) {
        View panel = getHostView();
        if (panel == null) {
            return;
        }

        if (data == null) {
            return;
        }

        if (exposure) {
            EventTracker.trackViewExposure(panel, data.activitySensorsData, 0, TrackingConstants.floatingWindow.code, true);
        } else {
            EventTracker.trackViewSimpleEvent(panel, null, data.activitySensorsData, TrackingConstants.floatingWindow.code);
        }

        String bookId = ActionHandler.getBookId(data.activityUrl);
        if (!StringUtils.isEmpty(bookId)) {
            if (exposure) {
                EventTracker.trackViewEventForced(panel, bookId, data.activitySensorsData, TrackingConstants.floatingWindow.code);
            } else {
                EventTracker.trackViewEventBasic(panel, bookId, data.activitySensorsData, TrackingConstants.floatingWindow.code);
            }
        }
    }

    @Override
    public void bindData2(View panel, ProtocolData.GetUserInfoResponse data) {
        if (data == null)
            return;
        String activityImg = data.activityImg;
        // A repeated image URL means the banner already shows it, and returning here avoids a
        // second load and exposure.
        if (activityImg.equals(this.lastImageUrl))
            return;
        lastImageUrl = activityImg;

        // onClick reads this tag back to find the URL to open, so it must be set before the
        // panel's click can act.
        panel.setTag(R.id.style_click_wrap_data, data);
        DrawablePulloverFactory factory = DrawablePulloverFactory.createDrawablePullover();
        factory.pullForImageView(activityImg, image);

        expose();
        this.expose();
    }

    /**
     * Only sets the flag. Unlike the receiver path it starts no refresh, so the change waits for
     * the next validity check.
     */
    public static void setSuppressed(ActivityBanner banner, boolean suppressed) {
        banner.suppressed = suppressed;
    }

    @Override
    public boolean isDataValid(ProtocolData.GetUserInfoResponse data) {
        // The response is accepted only if it is non-null, AppUtils.isSuspendingSignShown() holds,
        // the banner is not suppressed, and both image and URL are non-empty. For example, an
        // empty activityUrl alone is enough to reject it.
        if (data == null)
            return false;

        if (!AppUtils.isSuspendingSignShown()) {
            return false;
        }

        if (suppressed) {
            return false;
        }

        return !TextUtils.isEmpty(data.activityImg) && !TextUtils.isEmpty(data.activityUrl);
    }

    public class ActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An extra of true unsuppresses and false suppresses, then refresh2 re-runs the
            // validity check. A broadcast without this extra only collapses the banner.
            if (intent.hasExtra(KEY_ACTIVITY_SHOW)) {
                suppressed = !intent.getBooleanExtra(KEY_ACTIVITY_SHOW, false);
                ActivityBanner.this.refresh2();
            } else {
                hideBanner();
            }
        }
    }

    @Override
    public void setupView(View panel) {
        image = panel.findViewById(R.id.activity);
        panel.setOnClickListener(this);
        hideAnimation = AnimationUtils.loadAnimation(panel.getContext(), R.anim.changdu_act_hide_anim);
        showAnimation = AnimationUtils.loadAnimation(panel.getContext(), R.anim.changdu_act_show_anim);
        // The panel starts out expanded, so the first handled click plays the hide animation.
        expanded = true;
    }

    /**
     * Plays the hide animation and marks the banner collapsed, but only when the view exists, is
     * VISIBLE and is currently expanded; otherwise the call has no effect.
     */
    public void hideBanner() {
        if (view == null)
            return;

        if (view.getVisibility() != View.VISIBLE)
            return;

        if (!expanded)
            return;

        // Clearing first cancels any running animation so the new one starts from its beginning.
        view.clearAnimation();
        if (hideAnimation != null) {
            view.startAnimation(hideAnimation);
        }

        expanded = false;
    }

    @Override
    public void onHidden() {
        // Mirror of hideBanner: replays the show animation and marks the banner expanded, only
        // when the view exists, is VISIBLE and is currently collapsed.
        if (view == null)
            return;

        if (view.getVisibility() != View.VISIBLE)
            return;

        if (expanded)
            return;

        view.clearAnimation();
        if (showAnimation != null) {
            view.startAnimation(showAnimation);
        }
        expanded = true;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (this.view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        int id = view.getId();
        // The click is acted on only when DeviceUtils2.isSameDimension accepts the id with 600.
        // Otherwise, as on every early return, the click is only passed to the tracker.
        if (!DeviceUtils2.isSameDimension(id, 600)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (id == R.id.panel_chandu_activity) {
            if (this.view.getVisibility() == View.GONE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            this.view.clearAnimation();
            // An expanded panel collapses and a collapsed one comes back.
            if (expanded) {
                this.view.startAnimation(hideAnimation);
            } else {
                this.view.startAnimation(showAnimation);
            }

            // Only a tap on the expanded panel runs the stored activity URL and reports a click,
            // so the tap that collapses the banner is also the one that opens the action. A tap on
            // a collapsed panel just brings it back.
            if (expanded) {
                ProtocolData.GetUserInfoResponse data = (ProtocolData.GetUserInfoResponse) this.view.getTag(R.id.style_click_wrap_data);
                if (data != null && !StringUtils.isEmpty(data.activityUrl)) {
                    ActionDispatcher.executeForViewWithCallback(view, data.activityUrl, null);
                }
                reportActivity(false);
            }
            // Flipped only after both branches above have read the old value.
            expanded = !expanded;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setBannerAlpha(float alpha) {
        if (view == null)
            return;
        view.setAlpha(alpha);
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            // Cancels any running hide or show animation before the receiver from the constructor
            // is unregistered.
            view.clearAnimation();
        }
        if (receiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ApplicationInit.appContext);
            manager.unregisterReceiver(receiver);
        }
    }

    public void setVisible(boolean visible) {
        // The flag is stored even without a view, so onVisible applies the margin once the view
        // exists.
        this.visible = visible;
        if (view == null)
            return;

        updateRightMargin();
    }

    public final void updateRightMargin() {
        if (view == null) {
            return;
        }

        // Hiding uses a right margin of minus 3000 dp in pixels, which moves the panel aside while
        // it stays VISIBLE, so hideBanner and onHidden still act on it. Showing restores a zero
        // margin. Views without margin params are left unchanged.
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = visible? 0: -DeviceUtils2.dipToPx(3000.0F);
            view.requestLayout();
        }
    }

    @Override
    public void onVisible() {
        // Reapplies the margin for the current visible flag, then reports an exposure only when
        // the holder has data.
        updateRightMargin();
        if (getData() == null)
            return;

        reportActivity(true);
    }
}
