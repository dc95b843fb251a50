package com.tormelin.netprotocol.data;

import java.util.Objects;

/**
 * title	String
 * img	String
 * numStr	String	数字显示 算上单位的显示  eg: 20朵
 */
public class WelfareSignRewardInfoVo {
    public String title;
    public String img;
    public String numStr;
    public String unitStr;
    @RewardType
    public int rType;// 1 是礼包 ： 加入加号 礼包图标 ； 0 能加+号

    public WelfareSignRewardInfoVo(String title, String img) {
        this.title = title;
        this.img = img;
    }

    public WelfareSignRewardInfoVo() {

    }

    /**
     * Only title, img and numStr count here. Changing unitStr or rType leaves the hash unchanged.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, img, numStr);
    }

    /**
     * Allowed values for rType.
     */
    public @interface RewardType {
        int NORMAL = 0;
        int PACK = 1;
    }
}
