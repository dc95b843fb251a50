/*
 * Static status accessors for a PaymentEntity: setting stores nothing, and reading returns -1.
 */
package app.payment;

import com.tormelin.payment.PaymentEntity;

public final class PaymentHelper {

    public static void setPaymentStatus(PaymentEntity entity, int status) {

    }

    public static int getPaymentStatus(PaymentEntity entity) {
        return -1;
    }
}
