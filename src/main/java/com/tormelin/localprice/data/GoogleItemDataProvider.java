package com.tormelin.localprice.data;

/**
 * What the server (request 3726) says of one Google Play item: its id ("item" or "item:plan"),
 * its title formats and its price in cents.
 */
public interface GoogleItemDataProvider {
    String getItemId();

    String getBriefTitleFormat();

    String getTitleFormat();

    int getPrice();

    String getPlanId();
}
