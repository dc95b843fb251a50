/*
 * Static helpers that record Google Play order states in GoogleOrderDatabase through its DAO. Rows
 * are matched by purchase info (token or original JSON) or by order id. fixGoogleOrder marks
 * matches with state 9 and inserts a row when nothing matched. markFixed and fixPurchase set state
 * 2, and saveOrder inserts or updates keyed on purchase info.
 */
package order.fix;

import com.android.billingclient.api.Purchase;

import entity.GoogleOrder;
import app.bookshelf.db.GoogleOrderDao;
import database.GoogleOrderDatabase;
import app.billing.BillingManager;
import app.text2.StringUtils;

import java.util.List;

public class OrderFixHelper {

    public static final String ORDER_FIX_TYPE = "GOOGLE_ORDER_FIX";

    public static void fixGoogleOrder(String orderId, String token) {
        GoogleOrderDatabase db = GoogleOrderDatabase.getInstance();
        GoogleOrderDao dao = db.orderDao();
        if (dao == null) {
            return;
        }

        GoogleOrder n = null;
        boolean updated = false;
        // Each lookup uses only the first match, and runs only when its key is non-empty per
        // StringUtils.isEmpty.
        if (!StringUtils.isEmpty(token)) {
            List<GoogleOrder> byToken = dao.findByPurchaseInfo(token);
            n = byToken.isEmpty() ? null : byToken.get(0);
        }
        if (n != null) {
            n.state = 9;
            dao.updateOrder(n);
            updated = true;
        }

        GoogleOrder byOrderId = null;
        if (!StringUtils.isEmpty(orderId)) {
            List<GoogleOrder> found = dao.findByOrderId(orderId);
            byOrderId = found.isEmpty() ? null : found.get(0);
        }
        if (byOrderId != null) {
            byOrderId.state = 9;
            dao.updateOrder(byOrderId);
            updated = true;
        }

        // A new row is inserted only when neither key matched. With both keys empty, it is
        // inserted carrying those empty values.
        if (!updated) {
            GoogleOrder e = new GoogleOrder(0);
            e.purchaseInfo = token;
            e.state = 9;
            e.orderId = orderId;
            dao.insert(e);
        }
    }

    public static void markFixed(String orderId) {
        GoogleOrderDatabase db = GoogleOrderDatabase.getInstance();
        GoogleOrderDao dao = db.orderDao();

        dao.updateStateByOrderId(2, orderId);
    }

    public static void fixPurchase(Purchase purchase) {
        GoogleOrderDatabase db = GoogleOrderDatabase.getInstance();
        GoogleOrderDao dao = db.orderDao();
        dao.updateStateByPurchaseInfo(2, purchase.getOriginalJson());
        // The account id from BillingManager is passed to markFixed as the order id, after the
        // purchase-info match is updated.
        markFixed(BillingManager.getAccountId(purchase));
    }

    public static void saveOrder(GoogleOrder order) {
        GoogleOrderDatabase db = GoogleOrderDatabase.getInstance();
        GoogleOrderDao dao = db.orderDao();
        // Lookup is by purchaseInfo and only the first match's id is copied, so further rows with
        // the same purchase info are left as they are.
        List<GoogleOrder> found = dao.findByPurchaseInfo(order.purchaseInfo);
        GoogleOrder existing = found.isEmpty() ? null : found.get(0);
        if (existing != null) {
            order.id = existing.id; // 绑定id后再更新
            dao.updateOrder(order);
        } else {
            dao.insert(order);
        }
    }
}
