package payment;

import com.ralmetix.app.OrderFixService;
import com.ralmetix.util.PayInit;

import java.util.ArrayList;
import java.util.List;

import s9.PayAgent;

/**
 * The order-fix services of the pay channels (each pay agent's), which OrderFixManager binds and runs in
 * turn.
 */
public final class OrderFixServiceRegistry {
    private OrderFixServiceRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static List<Class<OrderFixService>> getServiceClasses() {
        List<Class<OrderFixService>> services = new ArrayList<>();
        for (PayAgent agent : PayInit.getAgents()) {
            if (agent.getFixService() != null) {
                services.add((Class<OrderFixService>) agent.getFixService());
            }
        }
        return services;
    }
}
