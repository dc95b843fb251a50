/*
 * Charge item that adds a label and a weight.
 */
package app.info;

public interface ChargeTitleInfo extends ChargeInfo {
    String getLabel();
    float getWeight();

    @Override String getTitle();
    @Override float getPrice();
}
