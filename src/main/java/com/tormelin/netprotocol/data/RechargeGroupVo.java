/*
 * Groups recharge, subscribe or activity-zone entries under a title, with a UI style, a
 * remaining-seconds countdown and shared active data. It can be copied from another group, which
 * shares its activeData and the element objects of its list. Exposure is switched off with an
 * empty key, and the other exposure calls pass through AdvertiseDisposable. updateLocal pushes a
 * cache time down to the group's activeData and to each mixing-area entry.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;
import java.util.List;

public class RechargeGroupVo implements ActiveData.IActive {
    public static final int TYPE_RECHARGE = 0;
    public static final int TYPE_SUBSCRIBE = 1;
    public static final int TYPE_ACT_ZONE = 2;

    public static final int SUBSCRIBE_UI_STYLE_HORIZONTAL = 0;
    public static final int SUBSCRIBE_UI_STYLE_VERTICAL = 1;

    public int subscribeUiStyle;

    public int type;

    /**
     * 标题
     */
    public String title;

    /**
     * 类型 1、virtualZone 强制关闭虚拟充值区 2、actZone 活动专区，标签和行内可相同可不同 3、general 行内，标签和专区可相同可不同，但必须同时存在+
     */
    public List<RechargeMixingAreaVo> mixingArea;

    public String zoneName;

    public long surplusSeconds;
    public ActiveData activeData;

    /**
     * Delegates to the copy constructor with null, so every field keeps its Java default value:
     * null, 0 or false.
     */
    public RechargeGroupVo(){
        this(null);
    }

    /**
     * Copies each field from groupVo. mixingArea becomes a new ArrayList holding the same element
     * objects, so adding or removing entries does not touch the source, but edits inside an entry
     * do. activeData is shared by reference, and a null groupVo leaves all fields at their
     * defaults.
     */
    public RechargeGroupVo(RechargeGroupVo groupVo){
        if (groupVo != null){
            this.title = groupVo.title;
            this.subscribeUiStyle = groupVo.subscribeUiStyle;
            this.type = groupVo.type;
            if (groupVo.mixingArea != null) {
                this.mixingArea = new ArrayList<>(groupVo.mixingArea);
            } else {
                this.mixingArea = null;
            }
            this.zoneName = groupVo.zoneName;
            this.surplusSeconds = groupVo.surplusSeconds;
            this.activeData = groupVo.activeData;
        }
    }

    /**
     * Exposure is always off for groups, which pairs with the empty key below.
     */
    @Override
    public boolean needExpose() {
        return false;
    }

    @Override
    public String getExposeKey() {
        return "";
    }

    @Override
    public int getExposureType() {
        return AdvertiseDisposable.getExposureType(this);
    }

    @Override
    public String getExposureData() {
        return AdvertiseDisposable.getExposureData(this);
    }

    @Override
    public void clearExposureData() {
        AdvertiseDisposable.clearExposureData(this);
    }

    /**
     * Narrows surplusSeconds to int; a value beyond the int range would wrap when cast.
     */
    @Override
    public int getActLeftTime() {
        return (int) surplusSeconds;
    }

    /**
     * Refreshes activeData first, then each non-null entry of mixingArea. A null activeData or a
     * null list is skipped without error, and each entry refreshes its own slots.
     */
    public void updateLocal(long localCacheTime) {
        if (activeData != null) {
            activeData.updateLocal(localCacheTime);
        }
        if (mixingArea == null) {
            return;
        }
        for (RechargeMixingAreaVo vo : mixingArea) {
            if (vo != null) {
                vo.updateLocal(localCacheTime);
            }
        }
    }
}
