/*
 * Copies a list of any PortalItem_BaseStyle subtype into a new list typed as the base class and
 * leaves the input list unchanged.
 */
package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * 用于把返回的Data的具体类型ArrayList，转换成继承自PortalItem_BaseStyle的ArrayList
 */
public class ProtocolArrayTurner {
    public static <K extends ProtocolData.PortalItem_BaseStyle> ArrayList<ProtocolData.PortalItem_BaseStyle> turn(ArrayList<K> list){
        ArrayList<ProtocolData.PortalItem_BaseStyle> items = new ArrayList<>();
        items.addAll(list);

        return items;
    }
}
