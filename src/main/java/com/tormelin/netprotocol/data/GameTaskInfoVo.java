/*
 * One game task entry with display texts, ids, status and a red-dot flag.
 */
package com.tormelin.netprotocol.data;

import java.util.Objects;

public class GameTaskInfoVo {
    public String gameName;
    public String gameImg;
    public long appGameId;
    public String btnNdaction;
    public int taskStatus;//0不显示，1去游戏，2去领取，3已完成
    public String btnText;
    public String playUserStr;
    public boolean hasRed;//有红点提示该活动

    /**
     * Hashes all eight fields, so a change to any of them changes the hash input. A new field has
     * to be added here to be included.
     */
    @Override
    public int hashCode() {
        return Objects.hash(appGameId, gameName, playUserStr, hasRed, gameImg, btnNdaction, taskStatus, btnText);
    }
}
