/*
 * A HalfSendChapterInfoVo filled from either a Response204 or another HalfSendChapterInfoVo, with
 * mode recording the source. Both copy methods copy the same five fields and return this for
 * chaining. A null source leaves the object unchanged.
 */
package com.tormelin.bookread.text.rewards;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.HalfSendChapterInfoVo;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

public final class SendChapterRewardInfo extends HalfSendChapterInfoVo {
    /**
     * 0: from Response204, 1: from HalfSendChapterInfoVo
     */
    public int mode;

    @NotNull
    public final SendChapterRewardInfo copyFromVo(@Nullable HalfSendChapterInfoVo data) {
        if (null == data)
            return this;

        this.sendChapterId = data.sendChapterId;
        this.admobAd = data.admobAd;
        this.hasGet = data.hasGet;
        this.sendNum = data.sendNum;
        this.sensorsData = data.sensorsData;
        return this;
    }

    @NotNull
    public final SendChapterRewardInfo copyFromResponse(@Nullable ProtocolData.Response204 data) {
        if (null == data)
            return this;

        this.sendChapterId = data.sendChapterId;
        this.admobAd = data.admobAd;
        this.hasGet = data.hasGet;
        this.sendNum = data.sendNum;
        this.sensorsData = data.sensorsData;
        return this;
    }

    /**
     * Leaves mode at 0, the same value as the Response204 source.
     */
    public SendChapterRewardInfo() {
    }

    /**
     * Mode is set after the copy, so a null response still yields mode 0; the constructor below
     * likewise always yields mode 1.
     */
    public SendChapterRewardInfo(@Nullable ProtocolData.Response204 data) {
        copyFromResponse(data);
        mode = 0;
    }

    public SendChapterRewardInfo(@Nullable HalfSendChapterInfoVo data) {
        copyFromVo(data);
        mode = 1;
    }

    public final int getMode() {
        return mode;
    }

    public final boolean isFromVo() {
        return mode == 1;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

}
