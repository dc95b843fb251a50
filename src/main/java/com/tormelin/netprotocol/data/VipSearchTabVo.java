package com.tormelin.netprotocol.data;

// V搜索 tab
public class VipSearchTabVo {
    /**
     * 说明：id
     */
    public int id;
    /**
     * 说明：名字
     */
    public String name;
}
