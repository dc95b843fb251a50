package com.ralmetix.app;

import java.util.ArrayList;

/** The order a web game asks the app to pay: who pays, for which game and guild, how much, and by which pay codes. */
public class PayOrderParams {
    public String account;
    public int uid;
    public String amount;
    public String guildId;
    public String packageName;
    public int payType;
    public ArrayList<Integer> supportPayCodes;
    public String extraJson;
}
