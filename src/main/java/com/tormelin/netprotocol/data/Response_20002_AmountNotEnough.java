/*
 * Data shown when the balance is too low to pay. It holds charge tips, a URL and a description,
 * payment tabs, footer links, the charge amount and its texts, a deprecated buy-now block and the
 * new shop screen.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;
import java.util.List;

public class Response_20002_AmountNotEnough {
    public String fewLines;
    public String separator;
    public String chargeTip;
    public String chargeTip2;
    public String chargeUrl;
    public String trackPosition;

    public List<Response_20002_Tab> chargeTabInfo;

    public ArrayList<Response_20002_FootLink> footLinks;

    public int chargeMoney;
    public String chargeMoreMoneyText;
    public String charageMoneyTip;
    public String chargeDesc;

    @Deprecated
    public ChargeBuyNowInfo chargeBuyNow;

    public Response_20002_NewShopScreen newShopScreen;
}
