/*
 * Holds the user's SVIP summary: title, rule text, action link, renewal info, grey renewal text
 * and expiry text.
 */
package com.tormelin.netprotocol.data;

public class UserSvipDto {
    public String title;
    /**
     * 描述 & 未开通svip 时，道具为第一条
     */
    public String ruleText;
    /**
     * Svip同VIP
     */
    public String ndAction;
    public RenewalSvipVo renewalSvip ;

    /**
     * 服务端展示的灰色字体
     */
    public String renewalText;
    /**
     * 过期时刻信息，理论上必有
     */
    public String expireTime;
}
