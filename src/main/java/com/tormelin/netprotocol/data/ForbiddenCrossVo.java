/*
 * Groups an ad, a card, a button and a bottom link. The bottom link reuses ForbiddenCrossBtnVo.
 */
package com.tormelin.netprotocol.data;

public class ForbiddenCrossVo {
    public AdmobAdDto20018 forbiddenCrossAd;
    /**
     * 页面渲染类型，已弃用
     */
    @Deprecated
    public int forbiddenCrossType;
    public ForbiddenCrossCardVo forbiddenCrossCard;
    public ForbiddenCrossBtnVo forbiddenCrossBtn;
    public ForbiddenCrossBtnVo bottomLink;
}
