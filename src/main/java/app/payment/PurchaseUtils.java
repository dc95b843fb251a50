/*
 * Declares an empty final class in the payment package with no members.
 */
package app.payment;

public final class PurchaseUtils {
}
