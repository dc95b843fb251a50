/*
 * Half-screen ad unlock popup data, whose popType selects between an ad reward and a browse task.
 */
package com.tormelin.netprotocol.data;

public class HalfScreenAdUnlockActVo {
    public String title;
    public String content;
    public int popType;   //0为广告激励,1和5为广告浏览任务
    public String extraParam;
    public String btnNdaction;
    public int browsingSeconds; //广告完成看奖励浏览时长配置 (单位:秒)
    public String btnText;//	按钮文案
    public int guideSeconds;//	引导文案显示时长(单位:秒)
    public String browsingText;//	引导文案
    public String sensorsData;//	神策事件数据信息
    public String fireFlyTaskInfo;

    public boolean isAdType(){ return popType==0;    }

    /**
     * A popType of 2, 3 or 4 makes both this method and isAdType return false.
     */
    public boolean isBrowseTask(){
        return popType==1 || popType==5; // 1和5 都是广告浏览任务
    }
}
