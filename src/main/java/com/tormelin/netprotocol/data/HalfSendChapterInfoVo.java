package com.tormelin.netprotocol.data;

/**
 * Chapters given in the half-screen view; hasGet marks whether they were claimed.
 */
public class HalfSendChapterInfoVo {
    public boolean hasGet;//是否已经领取
    public String sendChapterId;
    public int sendNum;//赠送章节数量
    public AdmobAdWatchDto admobAd;  //免广告激励弹窗, 有就显示
    public String sensorsData;//	神策事件标识
}
