package com.tormelin.recharge;

import android.app.Activity;

import com.tormelin.R;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The recharge offer link: a welfare task's ndaction:priberel (a coin pack's offer) opens the recharge popup on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RechargePopLinkTest extends PhoneTestBase {

    @Test
    public void theOfferLinkOpensTheRechargePopupOnItsOffer() {
        launchOn("stubs/phone/scripts/input/money-priberel");
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.welfare_center), false);
        Activity welfare = Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        poll(() -> welfare.findViewById(R.id.action_text));
        // the sign-in popup the tab opens with
        phone.waitMs(500);
        phone.back();
        phone.waitMs(500);

        phone.tap("Offer", false);
        // fails with "nothing shown matches Best value" when the popup does not show the offer's corner mark
        phone.waitFor("Best value");
    }
}
