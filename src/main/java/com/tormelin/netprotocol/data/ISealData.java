/*
 * Contract letting a data object say whether it must be reported to the server.
 */
package com.tormelin.netprotocol.data;

public interface ISealData {
    boolean needReportToServer();
}
