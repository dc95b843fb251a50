/*
 * Payment result held in public fields that can be set directly; getMessage and getResultCode
 * return the message and resultCode fields. Times start at 0, version at 1 and timeout at -1.
 */
package app.pay2;

import org.json.JSONObject;

public class DefaultPayResult implements PayResult {
    public long startTime = 0;
    public long endTime = 0;

    public int resultCode = 0;

    public String message = "";
    public String detail = "";
    public int version = 1;

    public int timeout = -1;
    public JSONObject json = null;

    public EncodedContent encodedPayload = null;

    @Override
    public PayResult parse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String getDetail() {
        return "";
    }
}
