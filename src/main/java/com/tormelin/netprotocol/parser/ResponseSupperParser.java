/*
 * Adds a header step before the response body: it reads the action ID, the application ID and the
 * next update time span, in that order, and does nothing when the data or the reader is null.
 */
package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.SuperByteNdData;
import com.tormelin.netprotocol.netreader.NetReader;

public abstract class ResponseSupperParser<T extends SuperByteNdData> extends ResponseParser<T> {

    @Override
    public void handleBeforeParse(NetReader netReader, T data){
        if(data == null || netReader == null){
            return;
        }
        data.actionID = netReader.readString();
        data.applicationID = netReader.readString();
        data.nextUpdateTimeSpan = netReader.readInt();
    }

}
