// Part of the phone stand-in: binding one of the app's own services creates it, as the system does,
// and hands its onBind binder to the connection on the main thread. Robolectric alone creates no
// service on a bind. Other packages' services go to Robolectric's default.
package phone;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class PhoneServices extends ShadowContextImpl {

    private static final Map<ServiceConnection, Service> BOUND = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        if (found == null || found.serviceInfo == null || !app.getPackageName().equals(found.serviceInfo.packageName)) {
            return super.bindService(intent, connection, flags);
        }
        ComponentName name = new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name.getClassName());
                Service service = Robolectric.buildService(type, intent).create().get();
                IBinder binder = service.onBind(intent);
                synchronized (BOUND) {
                    BOUND.put(connection, service);
                }
                connection.onServiceConnected(name, binder);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        Service service;
        synchronized (BOUND) {
            service = BOUND.remove(connection);
        }
        if (service == null) {
            super.unbindService(connection);
            return;
        }
        service.onUnbind(null);
        service.onDestroy();
    }
}
