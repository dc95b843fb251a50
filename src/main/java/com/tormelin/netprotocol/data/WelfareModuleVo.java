/*
 * Mutable holder for one module of a welfare page, with public fields for its banners, sign-in
 * info, tasks and book list view.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class WelfareModuleVo {
    public int moduleType;
    public int sort;
    public int num;
    public ArrayList<ProtocolData.BannerDto> banners;
    public WelfareCenterSignInfoVo signInfo;
    public ArrayList<TaskVo> tasks;
    public String sensorsData;
    public ProtocolData.BookListViewDto bookListViewDto;
}
