/*
 * Runs the registered order-fix services one after another through OrderFixServiceConnection
 * wrappers. initServices must be called first, since services stays null until then and the other
 * methods read it. fixAll starts a chain in fixFrom where each service's completion binds the
 * next. The caller's listener fires after the last one completes.
 */
package order.fix;

import android.app.Activity;

import com.ralmetix.app.OrderFixService;

import payment.OrderFixServiceRegistry;

import java.util.ArrayList;
import java.util.List;

public class OrderFixManager {

    public List<OrderFixServiceConnection> services;

    public OrderFixManager() {}

    public OrderFixManager(int i) {}

    public void clearAllCallbacks() {
        for (int i = 0, size = services.size(); i < size; i++) {
            services.get(i).clearCallback();
        }
    }

    public void unbindAll() {
        for (int i = 0, size = services.size(); i < size; i++) {
            services.get(i).unbindService();
        }
    }

    public void initServices(Activity activity) {
        List<Class<OrderFixService>> serviceClasses = OrderFixServiceRegistry.getServiceClasses();
        services = new ArrayList<>();
        for (int i = 0; i < serviceClasses.size(); i++) {
            services.add(new OrderFixServiceConnection(activity, serviceClasses.get(i)));
        }
    }

    public void fixAll(OrderFixService.OnCompleteListener uiCallback) {
        fixFrom(services, 0, uiCallback);
    }

    public final void fixFrom(final List<OrderFixServiceConnection> connections,
                              final int index,
                              final OrderFixService.OnCompleteListener listener) {
        // The chain only advances when a connection calls its listener. With three connections it
        // binds 0, 1 and 2 in turn, then reaches index 3 and completes. An empty list completes at
        // once.
        if (index >= connections.size()) {
            listener.onComplete();
            return;
        }

        connections.get(index).bindService(new OrderFixService.OnCompleteListener() {
            @Override
            public void onComplete() {
                fixFrom(connections, index + 1, listener);
            }
        });
    }

    public boolean hasServices() {
        return services.size() > 0;
    }
}
