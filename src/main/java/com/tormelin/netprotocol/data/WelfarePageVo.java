/*
 * Model of the whole welfare page, with its header, modules, navigators and suspension tasks;
 * updateHeader merges a Response_5305 into this object in place.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class WelfarePageVo {
    public WelfarePageHeaderVo header;
    public ArrayList<WelfareModuleVo> modules;
    public int taskListId;
    public int welfareGift;
    public ArrayList<NavigatorVo> navigators;
    public SuspensionTaskVo suspensionTask;
    public SuspensionTaskVo waitClaimTask;

    public Void appleComponentsGuideCfg;

    public String watchVideoTaskNdaction; // 广告任务跳转ndAction

    public void updateHeader(ProtocolData.Response_5305 response5305) {
        // A null response leaves the page unchanged.
        if (response5305 == null) {
            return;
        }

        // The header is replaced only when the response carries one, so a response with no header
        // keeps the previous header.
        if (response5305.header != null) {
            this.header = response5305.header;
        }

        // welfareGift is overwritten for any non-null response, so a missing value in the response
        // becomes 0.
        this.welfareGift = response5305.welfareGift;
    }
}
