/*
 * Holds a scroll-percent check that returns false for every policy, null included.
 */
package recharge.popup;

public final class ScrollPercentChecks {

    public static boolean shouldNotify(ScrollPercentPolicy scrollPercentRule) {
        return false;
    }

}
