/*
 * Reports the amount and discount of a pay request as floats; both methods return 0.0f for any
 * input.
 */
package app.recharge;

public final class RechargeStatics {

    public static float getAmount(PayHelper.PayRequest event) {

        return 0.0f;
    }


    public static float getDiscount(PayHelper.PayRequest event) {
        return 0.0f;
    }
}
