package popup;

import logging.RechargePopupLogger;

/**
 * What the renewal and recharge popups share once on screen: each showing goes to the recharge
 * popup log, with the kind of offer it shows.
 */
public final class RechargePopupHelper {
    /** Log type of a popup shown. */
    public static final int TYPE_SHOWN = 1;

    private RechargePopupHelper() {
    }

    public static void onPopupShown(Object data) {
        RechargePopupLogger.log(TYPE_SHOWN, data == null ? null : data.getClass().getSimpleName());
    }
}
