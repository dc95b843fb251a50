package com.tormelin.changxiang;

import com.tormelin.netprotocol.ProtocolData;

/**
 * One card of the benefits screen's card pager: the user block it shows, its style (0 the VIP
 * background, else the normal one) and which of 33001's VIP (0) or normal (1) blocks it stands for.
 */
public class VipCardItem {
    public ProtocolData.UserInfo1 userInfo;
    public int cardStyle;
    public int vipUserIndex;
}
