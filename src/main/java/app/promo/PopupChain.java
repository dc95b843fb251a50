/*
 * Runs the startup popups in a fixed order: interest tags, the GoogleUpdateHelper step, the update
 * dialog, the advert, coupons and the notification permission prompt. Each popup reports back
 * through showNext with its own class, and dispatch picks the following step from that class.
 * PopupFlags.chainActive is set when a chain begins and cleared only after the permission step
 * reports back, and canShowPopup refuses to start a chain while it is set. showWithRetry waits for
 * the Changdu host to have a current activity before beginning.
 */
package app.promo;

import android.app.Activity;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.update.UpdateDialog;

import com.tormelin.home.AppAdvertDialog;
import com.tormelin.home.Changdu;
import com.tormelin.interesttag.InterestTag;
import com.tormelin.recommend.RecommendDialog;

import java.lang.ref.WeakReference;

public class PopupChain {
    /**
     * Skips canShowPopup; the delayed retry re-enters here with the incremented count.
     */
    public static void startChain(Activity activity, final int count) {
        showWithRetry(activity, count);
    }

    public static boolean canShowPopup(Activity activity) {
        // don't show next popup while recommend dialog shown
        if (RecommendDialog.showing)
            return false;

        // a chain is already running
        if (PopupFlags.chainActive)
            return false;

        // Reached only with no recommend dialog showing and no chain running; the activity must
        // also be alive and a Changdu.
        if (DeviceUtils2.isActivityDestroyed(activity))
            return false;

        if (!(activity instanceof Changdu))
            return false;

        return true;
    }

    public static void beginChain(Activity activity) {
        PopupFlags.chainActive = true;
        showNext(null, activity);
    }

    /**
     * Each popup calls this when it finishes, passing its own class as lastType; null starts from
     * the first step.
     */
    public static <T> void showNext(Class<T> lastType, Activity activity) {
        INSTANCE.dispatch(lastType, activity);
    }

    /**
     * Shared instance that showNext uses and that is passed to UpdateDialog.finishUpdate.
     */
    public static PopupChain INSTANCE = new PopupChain();

    public PopupChain() {
    }

    public static void tryShow(Activity activity) {
        if (!canShowPopup(activity))
            return;
        showWithRetry(activity, 0);
    }

    public static void showWithRetry(Activity activity, final int count) {
        Activity current = activity;
        if (activity instanceof Changdu)
            current = ((Changdu) activity).getCurrentActivity();

        // When a Changdu host has no current activity yet, this retries after 500 ms through
        // startChain. Counts 0 to 4 retry, so once the count reaches 5 the chain begins anyway.
        // Any other activity begins at once.
        if (null == current && count < 5) {
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            ActivityRunner.runDelayed(activity, new Runnable() {
                @Override
                public void run() {
                    Activity act = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(act))
                        return;
                    startChain(act, count + 1);
                }
            }, 500L);
            return;
        }

        beginChain(activity);
    }

    /**
     * @param lastType the type chain shown last
     */
    public <T> void dispatch(Class<T> lastType, Activity activity) {
        // Null means nothing has shown yet. A Changdu host starts with InterestTag; any other
        // activity is treated as if that step had finished.
        if (lastType == null) {
            if (activity instanceof Changdu) {
                InterestTag.INSTANCE.showIfNeeded((Changdu) activity);
            } else {
                dispatch(InterestTag.class, activity);
            }
        } else if (lastType == InterestTag.class) {
            // The cast below is only reached for a Changdu instance. canShowPopup guarantees that
            // for tryShow, but not for a direct showNext call.
            if (PopupFlags.isShown(PopupFlags.GOOGLE_UPDATE_KEY) || !(activity instanceof Changdu)) {
                dispatch(GoogleUpdateHelper.class, activity);
            } else {
                ((Changdu) activity).onInterestTagSkipped();
            }
        } else if (lastType == GoogleUpdateHelper.class) {
            // For the update, advert and coupon steps, a marked flag skips straight to the
            // following step. Otherwise that popup is started, and it is expected to call showNext
            // itself.
            if (PopupFlags.isShown(PopupFlags.APP_UPDATE_KEY)) {
                dispatch(UpdateDialog.class, activity);
            } else {
                UpdateDialog.finishUpdate(activity, INSTANCE);
            }
        } else if (lastType == UpdateDialog.class) {
            if (PopupFlags.isShown(PopupFlags.APP_ADV_KEY)) {
                dispatch(AppAdvertDialog.class, activity);
            } else {
                AppAdvertDialog.requestAdvert(activity);
            }
        } else if (lastType == AppAdvertDialog.class) {
            if (PopupFlags.isShown(PopupFlags.COUPON_SHOW_KEY)) {
                try {
                    dispatch(CouponDialog.class, activity);
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                CouponDialog.fetchCoupons(activity);
            }
        } else if (lastType == CouponDialog.class) {
            PermissionNotificationDialog.checkNotificationPermission(activity);
        } else if (lastType == PermissionNotificationDialog.class) {
            // End of the chain: clearing chainActive here is what lets canShowPopup pass again.
            PopupFlags.chainActive = false;
        }
    }
}
