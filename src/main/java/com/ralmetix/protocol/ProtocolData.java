package com.ralmetix.protocol;

/**
 * Answers of the payment platform's own protocol that the pay screens read.
 */
public class ProtocolData {

    /** Every answer: its result code and, on failure, the message shown. */
    public static class BaseResponse {
        public int resultCode;
        public String errorMsg;
    }

    /**
     * The created order of a web (third-party) payment: the page to open, and the channel's own
     * data (JSON with NormalUrl / ApplinkUrl).
     */
    public static class PayResponse extends BaseResponse {
        public String jumpUrl;
        public String payInfo;
    }
}
