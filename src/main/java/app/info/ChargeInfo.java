/*
 * Base charge item: price, title, item id and numeric code.
 */
package app.info;

public interface ChargeInfo {
    float getPrice();
    String getTitle();

    String getItemId();
    int getCode();
}
