package order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import prefs.PreferenceHelper;

/**
 * The store orders' settings: the purchase-notify URL of the last order created (its jump URL, which the
 * Google Play pay screen keeps), and the purchase history as the JSON its report sends.
 */
public final class OrderConfig {
    private OrderConfig() {
    }

    public static String getDefaultCallbackUrl() {
        return PreferenceHelper.getPreferences("GOOGLE_PAY_IFNO").getString("FIELD_JUMP_URL", "");
    }

    /** The records' purchase data as one JSON array. */
    public static String toJson(List<PurchaseHistoryRecord> records) {
        JSONArray array = new JSONArray();
        for (PurchaseHistoryRecord record : records) {
            array.add(JSON.parseObject(record.getOriginalJson()));
        }
        return array.toJSONString();
    }
}
