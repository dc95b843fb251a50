package com.ralmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tormelin.R;
import com.tormelin.vip.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.billing.BillingClientHolder;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A VIP plan bought through the store (data input/money-payvip): the plan's pay action gets its code's channel from
 * the payment platform's 110001 answer, Google Play's agent starts its pay screen, which creates an order on the
 * server and connects the billing library; no store app answers, so the screen closes unpaid and no VIP time is
 * granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GooglePayJobTest extends PhoneTestBase {

    @Test
    public void aVipPlanReachesTheGooglePlayScreenAndTheBillingLibraryAndEndsUnpaid() {
        List<iCDPayGooglePlayPay> payScreens = new CopyOnWriteArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof iCDPayGooglePlayPay) {
                    payScreens.add((iCDPayGooglePlayPay) activity);
                }
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        launchOn("stubs/phone/scripts/input/money-payvip");
        assertNotNull("the VIP page does not list the plans", poll(() -> phone.top() instanceof VipActivity
                && texts(phone.top().getWindow().getDecorView(), R.id.tv_tips).contains("VIP 1 week")));

        phone.tap("VIP 1 week", false);
        assertNotNull("the Google Play pay screen did not start", poll(() -> payScreens.isEmpty() ? null : true));
        iCDPayGooglePlayPay pay = payScreens.get(0);
        assertNotNull("the pay screen did not end", poll(() -> pay.isDestroyed()));
        assertEquals("vip_week", pay.itemId);
        assertTrue("no order from the server: " + pay.orderId, pay.orderId != null && pay.orderId.startsWith("GP"));
        assertNotNull("the billing library was not reached", BillingClientHolder.instance);
        assertFalse(Phone.fromMain(() -> BillingClientHolder.instance.isReady()));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals("Not a VIP yet", Phone.fromMain(() ->
                texts(phone.top().getWindow().getDecorView(), R.id.tv_other).get(0)));
    }
}
