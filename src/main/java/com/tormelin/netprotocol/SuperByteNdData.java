/*
 * Base for parsed protocol data that carries the action and application ids, the update interval
 * and the cache expiry; create gives an instance whose parser does nothing.
 */
package com.tormelin.netprotocol;

/**
 * 按接口文档解析过来的数据全部继承于该类
 *
 */
public abstract class SuperByteNdData extends BaseNdData {

    /**
     * Returns an anonymous subclass whose parseData does nothing, giving an empty object with
     * default field values.
     */
    public static SuperByteNdData create()
    {
        return new SuperByteNdData() {
            @Override
            public void parseData(byte[] dynData) {

            }
        };
    }

    private static final long serialVersionUID = 1L;
    public static final int DEFAULT_UPDATE_TIME_SPAN = 99;

    /**
     * 该数据对应那个协议的actionId
     */
    public String actionID;
    public String applicationID;
    /**
     * 下次更新时间间隔<br>
     */
    public int nextUpdateTimeSpan;
    /**
     * 数据缓存截至时间
     */
    public long cacheExpireTime = 0;

    public SuperByteNdData() { }

    public SuperByteNdData(byte[] dynData) {
        super(dynData);
    }

    /**
     * Only the ids and the update interval are printed, followed by a newline; cacheExpireTime is
     * left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("actionid: ").append(this.actionID).append(", applicationId: ")
                .append(this.applicationID).append(", nextUpdateTimeSpan: ")
                .append(this.nextUpdateTimeSpan).append("\n");
        return sb.toString();
    }
}
