/*
 * Charge item that adds a second title and a rate.
 */
package app.info;

public interface ChargeDiscountInfo extends ChargeInfo {
    String getTitle2();
    float getRate();

    @Override String getTitle();
    @Override float getPrice();
}
