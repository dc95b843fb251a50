/*
 * Pairs a chapter with its Response_200186 so both travel as one value. CHARGE_BUY_NOW is a string
 * key defined alongside them.
 */
package com.tormelin.bookread.text;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.netprotocol.ProtocolData;

public class ChargeBuyNowParams {

    public static final String CHARGE_BUY_NOW = "chargeBuyNow";

    public BookChapterInfo chapter;
    public ProtocolData.Response_200186 response;

    public ChargeBuyNowParams(BookChapterInfo chapter, ProtocolData.Response_200186 response) {
        this.chapter = chapter;
        this.response = response;
    }
}
