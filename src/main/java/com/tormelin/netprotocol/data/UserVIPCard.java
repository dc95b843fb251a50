/*
 * Holds the user's VIP card display data. isSVip and isVip both read renewalVip and return
 * opposite results when it is present.
 */
package com.tormelin.netprotocol.data;

public class UserVIPCard {
    public String title;
    /**
     * 描述 & 未开通svip 时，道具为第一条
     */
    public String subTitle;
    /**
     * Svip同VIP
     */
    public String ndAction;
    public String btnName;
    public String iconUrl;
    public RenewalSvipVo renewalVip;
    public String renewalText;

    /**
     * 用户当前是否 SVIP
     * @return true 是 SVIP
     */
    public boolean isSVip() {
        // A null renewalVip makes both isSVip and isVip false.
        return null != renewalVip && !renewalVip.isVip();
    }

    public boolean isVip() {
        return null != renewalVip && renewalVip.isVip();
    }
}
