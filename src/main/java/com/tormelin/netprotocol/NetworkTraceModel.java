package com.tormelin.netprotocol;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The events of one traced call (elapsedRealtime in ms, by event name) and the timings
 * NetworkTraceListener reports for it. A call that has not ended gives an empty map.
 */
public class NetworkTraceModel {
    public static final String CALL_START = "callStart";
    public static final String CALL_END = "callEnd";
    public static final String DNS_START = "dnsStart";
    public static final String DNS_END = "dnsEnd";
    public static final String CONNECT_START = "connectStart";
    public static final String CONNECT_END = "connectEnd";
    public static final String SECURE_CONNECT_START = "secureConnectStart";
    public static final String SECURE_CONNECT_END = "secureConnectEnd";
    public static final String CONNECTION_ACQUIRED = "connectionAcquired";
    public static final String CONNECTION_RELEASED = "connectionReleased";
    public static final String REQUEST_HEADERS_START = "requestHeadersStart";
    public static final String REQUEST_HEADERS_END = "requestHeadersEnd";
    public static final String REQUEST_BODY_START = "requestBodyStart";
    public static final String REQUEST_BODY_END = "requestBodyEnd";
    public static final String RESPONSE_HEADERS_START = "responseHeadersStart";
    public static final String RESPONSE_HEADERS_END = "responseHeadersEnd";
    public static final String RESPONSE_BODY_START = "responseBodyStart";
    public static final String RESPONSE_BODY_END = "responseBodyEnd";

    private final Map<String, Long> networkEventsMap = new ConcurrentHashMap<>();
    private String id;
    private long timestamp;
    private String url;

    public Map<String, Long> getNetworkEventsMap() {
        return networkEventsMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Durations in ms of the call and of each phase seen; a GET's request ends with its headers. */
    public Map<String, Object> generateTraceItemMap(boolean isGet) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (!putTime(map, "TotalTime", CALL_START, CALL_END)) {
            return map;
        }
        map.put("Id", id);
        map.put("Url", url);
        map.put("Timestamp", timestamp);
        map.put("Method", isGet ? "GET" : "POST");
        putTime(map, "DnsTime", DNS_START, DNS_END);
        putTime(map, "ConnectTime", CONNECT_START, CONNECT_END);
        putTime(map, "SecureConnectTime", SECURE_CONNECT_START, SECURE_CONNECT_END);
        putTime(map, "RequestTime", REQUEST_HEADERS_START, isGet ? REQUEST_HEADERS_END : REQUEST_BODY_END);
        putTime(map, "ServerTime", isGet ? REQUEST_HEADERS_END : REQUEST_BODY_END, RESPONSE_HEADERS_START);
        putTime(map, "ResponseTime", RESPONSE_HEADERS_START, RESPONSE_BODY_END);
        return map;
    }

    private boolean putTime(Map<String, Object> map, String name, String start, String end) {
        Long from = networkEventsMap.get(start);
        Long to = networkEventsMap.get(end);
        if (from == null || to == null) {
            return false;
        }
        map.put(name, to - from);
        return true;
    }
}
