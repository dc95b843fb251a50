/*
 * Supplies client environment details: header names, client info, request parameters, and a
 * readable and settable session id.
 */
package com.tormelin.common;

import java.util.LinkedHashMap;

/**
 * 提供运行环境信息
 *
 */
public interface ClientInfoProvider {

    String[] getHeaderNames();

    String getClientInfo();

    void appendParams(StringBuffer sb);

    // 填充客户信息
    void fillParams(LinkedHashMap<String, Object> params);

    String getSessionId();

    void setSessionId(String sessionId);
}
