package com.tormelin.netprotocol.data;

/**
 * 订阅模块 ADMOB 广告封面
 */
public class SubscribeModuleAdmobAdBanner {
    /**
     * 标题文本内容，通过 {#showType} 类型区分具体场景下发内容与表达意思
     */
    public String titleFirstLine;
    /**
     * 标题文本内容，通过 {#showType} 类型区分具体场景下发内容与表达意思
     */
    public String titleSecondLine;
    /**
     * 按钮默认文案：一键领取®
     */
    public String btnTitle;
    /**
     * 侧角标文本内容，，通过 {#showType} 类型区分具体场景下发内容与表达意思
     */
    public String titleSubscript;
    /**
     * 0:默认展示 ：当前观看次数和最大观看次数都为0则为默认状
     * 1:仅展示进入Admob订阅专属页面：静默活动结束，且没有阅读过活动书籍的用户可触发
     * 2:展示得免费陪读卡文案：其他正常场景
     */
    public int showType;
    /**
     * 当前看广告次数
     */
    public int currentWatchNum;
    /**
     * 0-“当前看广告次数”需在UI上显示“-”
     * 其他-“当前看广告次数”需在UI上显示对应数值
     */
    public int maxWatchNum;

    /**
     * 跳转页面的地址
     */
    public String ndactionLink;
}
