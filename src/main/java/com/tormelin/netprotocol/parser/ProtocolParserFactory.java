/*
 * Finds the parser for a data class by reflection and caches two wrappers for it: one for a single
 * item and one for a list. The parser class name is a fixed package, plus the data class's simple
 * name, plus a suffix, and the class is created with its no-argument constructor. Each cache keeps
 * at most 30 classes. A class that falls out of a cache is looked up and created again the next
 * time it is requested.
 */
package com.tormelin.netprotocol.parser;

import java.util.Map;

/**
 * ProtocolParser工厂类；
 * 按类名查找对应的解析类，并缓存其单个与数组解析器
 */
public class ProtocolParserFactory {
    private static final String PARSER_APPENDIX = "_Parser";
    private static final String PARSER_CLASS_PREFIX = "com.tormelin.netprotocol.parser.elements.";
    /**
     * Both maps are static and shared by every caller; in this class they are written only inside
     * initParserForClass.
     */
    static Map<Class, ProtocolParser> parserMap = new CountLinkHashMap();
    static Map<Class,ProtocolArrayParser> arrayParserMap = new CountLinkHashMap();

    public static <T> ProtocolArrayParser<T> createArrayParser(Class<T> clazz) {
        return getArrayData(arrayParserMap, clazz);
    }

    public static <T> ProtocolParser<T> createParser(Class<T> clazz) {
        return getSingleData(parserMap, clazz);
    }

    private static synchronized <T> ProtocolArrayParser<T> getArrayData(Map<Class, ProtocolArrayParser> map, Class<T> clazz) {
        ProtocolArrayParser<T> arrayParser = map.get(clazz);

        if (arrayParser == null) {
            // One call fills both caches, because initParserForClass puts entries into both maps.
            initParserForClass(clazz);

            arrayParser = map.get(clazz);
        }
        return arrayParser;
    }

    public static <T> ProtocolParser<T> getSingleData(Map<Class, ProtocolParser> map, Class<T> clazz) {
        ProtocolParser<T> parser = map.get(clazz);

        if (parser == null) {
            initParserForClass(clazz);

            parser = map.get(clazz);
        }
        return parser;

    }

    private static synchronized <T> void initParserForClass(Class<T> clazz) {
        // Example: a class whose simple name is Ad gives
        // com.tormelin.netprotocol.parser.elements.Ad_Parser; a nested class adds only its own
        // simple name, so ProtocolData.Ad maps the same way.
        String parserClassName = PARSER_CLASS_PREFIX + clazz.getSimpleName() + PARSER_APPENDIX;
        Throwable t = null;
        ProtocolParser<T> parser = null;
        ProtocolArrayParser<T> arrayParser = null;
        ProtocolSingleParser<T> singleParser = null;
        try {
            Class parserClass = Class.forName(parserClassName);
            parser = (ProtocolParser<T>) parserClass.newInstance();

            arrayParser =  new ProtocolArrayParser<>(parser);
            singleParser = new ProtocolSingleParser<T>(parser);
            // The single-item map holds the ProtocolSingleParser wrapper, not the raw parser, so
            // createParser callers get the wrapper's block-index handling.
            parserMap.put(clazz, singleParser);
            arrayParserMap.put(clazz, arrayParser);
        } catch (Throwable throwable) {
            t = throwable;
        }

        // Failure is detected by checking parserMap afterwards, and any caught cause is chained
        // into the RuntimeException.
        if (parserMap.get(clazz) == null)
            throw new RuntimeException("缺少协议解析类:" + parserClassName, t);
    }
}
