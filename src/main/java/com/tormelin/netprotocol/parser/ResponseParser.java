/*
 * Base for top-level response parsers. It creates the response object, lets subclasses read a
 * common header in handleBeforeParse, then reads the body in parseResponse. The two-argument parse
 * also copies the reader's result code and error message onto the data and calls turn, whether or
 * not the body was read.
 */
package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.netreader.NetReader;

import app.util.core.ErrorLogger;

public abstract class ResponseParser <T extends BaseNdData> implements ProtocolParser {

    @Override
    public Object generateObject(){
        return ProtocolObjectFactory.create(this);
    }

    @Override
    public void parse(NetReader netReader, Object data){
        parse(netReader, (T) data);
    }

    @Override
    public final T parse(NetReader netReader){
        // This path reads neither the block index nor the result fields; only the two-argument
        // parse does that.
        T data = (T)generateObject();
        handleBeforeParse(netReader,data);
        parseResponse(netReader,data);
        return data;
    }

    public final void parse(NetReader netReader, T data){

        // The body is read only when check passes or the result is 10011 or 10015; otherwise only
        // the result state and message below are set.
        if(netReader.check() || netReader.getResult()==10011 || netReader.getResult()==10015) {
            int blockIndex = netReader.readInt();
            if (blockIndex > 0)
                try {
                    netReader.recordBegin();
                    handleBeforeParse(netReader, data);
                    parseResponse(netReader, data);
                    netReader.recordEnd();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
        }

        // These are set after the body, so they are filled even when the body was skipped or
        // threw.
        data.resultState = netReader.getResult();
        data.errMsg = netReader.getErrorMsg();
        turn(data);
    }

    public void handleBeforeParse(NetReader netReader, T data){

    }

    public abstract void parseResponse(NetReader netReader, T data);

    /**
     * Hook that runs last, after the result fields are set; it does nothing by default.
     */
    public void turn(T data){

    }
}
