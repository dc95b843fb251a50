/*
 * Third-party payment details: charge tips, a URL, a description, an amount tip and footer links.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class Response_20002_ThirdPayment {
    public String chargeTip;
    public String chargeTip2;
    public String chargeUrl;
    public String chargeDesc;
    public String charageMoneyTip;

    public ArrayList<Response_20002_FootLink> footLinks;
}
