/*
 * Payment result contract: parsing from JSON, plus message, code and detail.
 */
package app.pay2;

import org.json.JSONObject;

public interface PayResult {
    PayResult parse(JSONObject jsonObject);

    String getMessage();

    int getResultCode();

    String getDetail();
}
