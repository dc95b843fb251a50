/*
 * Binds one order-fix service through BoundServiceHelper and starts a fix on it, passing the
 * caller's completion listener to the service's binder. bound and binder record the binding state,
 * so a second bindService reuses the live binder instead of binding again. clearCallback and
 * unbindService detach the listener from the binder, and unbindService also unbinds.
 */
package order.fix;

import android.app.Activity;
import android.content.ComponentName;
import android.os.IBinder;

import com.tormelin.common.BoundServiceHelper;
import com.ralmetix.app.OrderFixService;

public class OrderFixServiceConnection {
    public Class<OrderFixService> serviceClass;

    public boolean bound = false;

    public OrderFixService.FixBinder binder;

    public BoundServiceHelper connection;

    public OrderFixServiceConnection(Activity activity, Class<OrderFixService> serviceClass) {
        this.serviceClass = serviceClass;

        connection = new BoundServiceHelper(activity, serviceClass);
    }

    public void clearCallback() {
        if (binder != null) {
            binder.registerCompleteListener(null);
        }
    }

    public void unbindService() {
        if (serviceClass == null) {
            return;
        }

        if (bound) {
            if (binder != null) {
                binder.registerCompleteListener(null);
            }

            if (bound) {
                connection.unbind();
            }
        }
    }

    public void bindService(final OrderFixService.OnCompleteListener listener) {
        if (serviceClass == null) {
            return;
        }

        if (!bound) {
            connection.bind(new BoundServiceHelper.ServiceConnectionListener() {
                @Override
                public void onBindResult(boolean result) {
                    // A failed bind completes at once, so a sequential caller such as
                    // OrderFixManager can go on to the next service.
                    bound = result;
                    // 绑定失败立即回调
                    if (!result && listener != null) {
                        listener.onComplete();
                    }
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The listener is registered before startFix, so the completion of this fix
                    // reaches it.
                    binder = (OrderFixService.FixBinder) service;

                    binder.registerCompleteListener(listener);

                    // 调用开始补单方法
                    binder.startFix();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            });
        } else {
            if (binder != null) {
                binder.registerCompleteListener(listener);

                // 调用开始补单方法
                binder.startFix();
            } else if (listener != null) {
                listener.onComplete();
            }
        }
    }
}
