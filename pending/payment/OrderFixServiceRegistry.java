package payment;

import com.ralmetix.app.GooglePayAgent;
import com.ralmetix.app.OrderFixService;

import java.util.ArrayList;
import java.util.List;

/**
 * The order-fix services OrderFixManager binds in turn: the fix service of each pay agent the app
 * pays through that has one (Google Play keeps unfinished orders to finish later).
 */
public final class OrderFixServiceRegistry {

    private OrderFixServiceRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static List<Class<OrderFixService>> getServiceClasses() {
        List<Class<OrderFixService>> classes = new ArrayList<>();
        Class<? extends OrderFixService> google = new GooglePayAgent().getFixService();
        if (google != null) {
            classes.add((Class<OrderFixService>) google);
        }
        return classes;
    }
}
