/*
 * Opens a record on the reader, then returns a new empty raw ArrayList for the caller to fill.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

/**
 *
 * @description 通讯层用来构造列表数据结构的工厂
 */
public final class NetReaderListFactory {
    /**
     *开始读取记录并构造一个空集合
     */
    public static ArrayList beginEmptyList(NetReader reader)
    {
        reader.recordBegin();

        return new ArrayList();
    }


}
