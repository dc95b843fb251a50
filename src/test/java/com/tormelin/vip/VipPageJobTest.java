package com.tormelin.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * VIP: the server's start action opens the VIP page (ndaction:tovip), which shows the member head and lists the
 * server's VIP plans; a plan's tap runs the pay action for its store product, which no pay channel carries, so it
 * ends "Pay fail", unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VipPageJobTest extends PhoneTestBase {

    @Test
    public void theVipPageListsTheServersPlansAndBuyingOneEndsUnpaid() {
        launchOn("stubs/phone/scripts/input/money-vip");
        assertNotNull("the VIP page does not list the server's plans", poll(() -> phone.top() instanceof VipActivity
                && texts(phone.top().getWindow().getDecorView(), R.id.tv_tips).contains("VIP 3 months")
                && texts(phone.top().getWindow().getDecorView(), R.id.tv_tips).contains("VIP 1 month")));
        assertEquals("Not a VIP yet", Phone.fromMain(() ->
                texts(phone.top().getWindow().getDecorView(), R.id.tv_other).get(0)));

        phone.tap("VIP 1 month", false);
        String payFail = RuntimeEnvironment.getApplication().getString(R.string.pay_fail);
        assertNotNull("buying did not end unpaid", poll(() -> payFail.equals(ShadowToast.getTextOfLatestToast())));
    }
}
