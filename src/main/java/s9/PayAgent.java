package s9;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ralmetix.app.OrderFixService;
import com.ralmetix.app.PayActivity;
import com.ralmetix.app.PayCallback;

import ea.PayApi;
import order.fix.OrderFixer;

/**
 * A pay channel's agent, found through ServiceLoader (META-INF/services/s9.PayAgent): its pay code, the
 * pay screen that runs its payments, its service check and its order-fix service.
 */
public interface PayAgent extends OrderFixer {

    /** The pay code (a channel's pay type) the agent serves. */
    int getPayCode();

    boolean isDeviceSupport();

    void checkPayServiceConnection(ServiceConnectionCallback callback);

    /** The pay screen {@link PayActivity#tryStartPay} starts for the agent's pay code. */
    Class<? extends PayActivity> getPayClass();

    boolean interceptWebPay(Activity activity, String channel, PayApi.PayCallback payCallback);

    @Nullable
    Class<? extends OrderFixService> getFixService();

    /** Whether the agent's pay service can be reached: success, or a result with its code and message. */
    interface ServiceConnectionCallback extends PayCallback {
    }
}
