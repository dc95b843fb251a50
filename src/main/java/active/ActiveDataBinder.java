package active;

import android.view.View;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.widgets.CustomCountDowView;

/**
 * Binds a time-limited offer (ActiveData) to the views that show it: the countdown runs to the
 * offer's local end time and hides once it has passed; an exposed offer with a discount offers its
 * host to the page's discount popup.
 */
public final class ActiveDataBinder {

    private ActiveDataBinder() {
    }

    public static void bindCountdown(ActiveData.IActive2 data, CustomCountDowView view) {
        bindCountdown(data == null ? null : data.getActiveData(), view);
    }

    /**
     * Shows the countdown with the time left to the offer's end, or hides and stops it when there
     * is no offer or it has ended. A null view is skipped.
     */
    public static void bindCountdown(ActiveData data, CustomCountDowView view) {
        if (view == null) {
            return;
        }
        long left = remainingMillis(data);
        if (left > 0) {
            view.setVisibility(View.VISIBLE);
            view.startCountdown(left);
        } else {
            view.stop();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Binds again from the stored end time, for a view that was hidden while time passed.
     */
    public static void refreshCountdown(ActiveData data, CustomCountDowView view) {
        bindCountdown(data, view);
    }

    public static boolean isFinished(ActiveData.IActive2 data) {
        return remainingMillis(data == null ? null : data.getActiveData()) <= 0;
    }

    /**
     * On exposure: an offer with an original price, while the page's discount helper still takes
     * hosts, makes this host ready for the helper's popup and schedules the popup.
     */
    public static void bindDiscount(ActiveData.IActive2 data, RechargeDiscountHelper helper,
                                    RechargeDiscountNotifyDialog.RechargeDiscountHost host) {
        if (helper == null || host == null || !helper.hasDiscount(data)) {
            return;
        }
        helper.moveToReady(host);
        helper.scheduleShowTask();
    }

    static long remainingMillis(ActiveData data) {
        if (data == null || data.localActEndTime <= 0) {
            return 0;
        }
        return data.localActEndTime - System.currentTimeMillis();
    }
}
