/*
 * Static shortcuts that read the second title and the rate of a discount item.
 */
package app.info;

public final class InfoHelper {
    public static String titleOf(ChargeDiscountInfo info) {
        return info.getTitle2();
    }
    public static float rateOf(ChargeDiscountInfo info) {
        return info.getRate();
    }
}
