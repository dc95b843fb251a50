/*
 * Flat holder for what a welfare task needs to show its guide, browsing countdown and link, built
 * by three static factories from different network objects. Each factory returns a new instance
 * even for null input, leaving zero ints, null strings and a null adsFlag. adsFlag becomes true
 * only when the source's type value equals 5 and false for any other value.
 */
package com.tormelin.welfare;

import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo;
import com.tormelin.welfare.dialog.TaskStepResultDialog;

public class WelfareTaskInfo {

    public int taskId;

    public int taskType;

    public String sensorsData;

    public int guideSeconds = 0;

    public String browsingText;

    public String tipWaitBtnText;

    public String linkUrl;

    /**
     * Boxed so null can mean that no source set it, apart from true and false.
     */
    public Boolean adsFlag = null;

    public int browsingSeconds;

    public String fireFlyTaskInfo;

    /**
     * Copies no link, browsing seconds, task id or task type; those keep their defaults.
     */
    public static WelfareTaskInfo fromAdmobAd(AdmobAdDto20018 task) {
        WelfareTaskInfo info = new WelfareTaskInfo();
        if (task != null) {
            info.sensorsData = task.sensorsData;
            info.guideSeconds = task.guideSeconds;
            info.browsingText = task.browsingText;
            info.fireFlyTaskInfo = task.fireFlyTaskInfo;
            info.adsFlag = task.showType == 5;
        }
        return info;
    }

    /**
     * Task id, type and tracking data are copied even when btnInfo is null; the button fields then
     * keep their defaults.
     */
    public static WelfareTaskInfo fromSignInfo(WelfareCenterSignInfoVo task) {
        WelfareTaskInfo info = new WelfareTaskInfo();
        if (task != null) {
            if (task.btnInfo != null) {
                info.linkUrl = task.btnInfo.btnLink;
                info.browsingSeconds = task.btnInfo.browsingSeconds;
                info.browsingText = task.btnInfo.btnSubTitle;
                info.guideSeconds = task.btnInfo.guideSeconds;
                info.fireFlyTaskInfo = task.btnInfo.fireFlyTaskInfo;
                info.adsFlag = task.btnInfo.btnType == 5;
            }
            info.sensorsData = task.sensorsData;
            info.taskId = task.taskId;
            info.taskType = task.taskType;
        }
        return info;
    }

    /**
     * Calls getData() repeatedly, so a null from it would throw; taskId and taskType are read even
     * without a reward popup.
     */
    public static WelfareTaskInfo fromRewardResult(TaskStepResultDialog.TaskResultWrapper data) {
        WelfareTaskInfo info = new WelfareTaskInfo();
        if (data != null) {
            if (data.getData().rewardPopup != null) {
                info.linkUrl = data.getData().rewardPopup.adHref;
                info.browsingSeconds = data.getData().rewardPopup.browsingSeconds;
                info.sensorsData = data.getData().rewardPopup.sensorsData;
                info.fireFlyTaskInfo = data.getData().rewardPopup.fireFlyTaskInfo;
                info.adsFlag = data.getData().rewardPopup.adsType == 5;
            }
            info.taskId = data.getData().taskId;
            info.taskType = data.getData().taskType;
        }
        return info;
    }
}
