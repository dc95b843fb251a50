/*
 * Reads a count-prefixed list of items from a NetReader and hands each item to a wrapped element
 * parser. Before reading, it checks the wrapped parser's generic interface argument to decide
 * whether items are simple values. Items that are not simple are each read between recordBegin and
 * recordEnd on the reader. An item whose parse throws or returns null is dropped instead of ending
 * the list, so the returned list can be shorter than the count read.
 */
package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.netreader.NetReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import app.util.core.ErrorLogger;

public class ProtocolArrayParser<K> implements ProtocolParser{
    /**
     * A count at or above this value makes parse return an empty list without reading any items.
     */
    public static final int MAX_ARRAY_COUNT_ITEM = 10000;

    private final ProtocolParser<K> protocolParser;

    public ProtocolArrayParser(ProtocolParser<K> protocolParser) {
        this.protocolParser = protocolParser;
    }

    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.create(this);
    }

    //判断是否简单类型解析器
    public boolean isPrimitiveParser(){
        // Only interfaces declared directly on the wrapped parser's concrete class are examined,
        // so a class with none, with more than one, or that inherits its interface from a
        // superclass counts as not simple.
        Type[] mySuperClass = protocolParser.getClass().getGenericInterfaces();
        if (mySuperClass==null || mySuperClass.length!=1)
            return false;
        Type genType =mySuperClass[0];// 实现的泛型接口
        if (! (genType instanceof ParameterizedType))
            return false;
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();// 接口的泛型参数
        if (params==null || params.length<1)
            return false;
        if (!(params[0] instanceof Class))
            return false;
        // Example: a parser declared as implementing ProtocolParser<String> yields String here and
        // is treated as simple.
        Class K =(Class)params[0];
        if (K == String.class || K == Long.class || K == Integer.class || K == Float.class || K == Double.class || K == Boolean.class)
            return true;
        return false;
    }

    @Override
    public void parse(NetReader netReader, Object data) {
        ProtocolObjectFactory.fill(this, netReader, data);
    }

    public ArrayList<K> parse(NetReader netReader){
        ArrayList<K> dataArray = new ArrayList<K>();
        boolean primitiveParser = isPrimitiveParser();             //判断是否简单类型的解析器，简单类型读取时无需记录边界.

        // The count comes first on the wire; a negative count passes the check below, but the loop
        // then runs zero times.
        int count = netReader.readInt();
        if (count < MAX_ARRAY_COUNT_ITEM) {
            K data;
            for (int i = 0; i < count; i++) {
                // Reset on each pass so that a failed parse cannot add the previous item a second
                // time.
                data = null;
                try {
                    if (primitiveParser)
                        data = protocolParser.parse(netReader);
                    else{
                        netReader.recordBegin();
                        try {
                            data = protocolParser.parse(netReader);
                        } finally {
                            // The finally closes the reader's record bracket even when the element
                            // parse throws, before the exception is logged below.
                            netReader.recordEnd();
                        }
                    }
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
                if (data != null)
                    dataArray.add(data);
            }
        }

        return dataArray;
    }

}
