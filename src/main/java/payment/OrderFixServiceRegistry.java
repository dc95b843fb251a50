package payment;

import com.ralmetix.app.OrderFixService;

import java.util.ArrayList;
import java.util.List;

/**
 * The order-fix services of the pay channels, which OrderFixManager binds and runs in turn. No pay
 * channel here leaves orders to fix (the billing stand-in never completes a purchase), so none is
 * listed.
 */
public final class OrderFixServiceRegistry {
    private OrderFixServiceRegistry() {
    }

    public static List<Class<OrderFixService>> getServiceClasses() {
        return new ArrayList<>();
    }
}
