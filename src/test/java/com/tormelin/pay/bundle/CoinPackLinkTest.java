package com.tormelin.pay.bundle;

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

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The coin bundle link: the server's start action runs ndaction:tocoinpackdetail, whose page lists the server's
 * bundles (3708); a bundle's Buy runs the pay action, which no pay channel carries, so it ends "Pay fail", unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CoinPackLinkTest extends PhoneTestBase {

    @Test
    public void theCoinPackLinkListsTheServersBundlesAndBuyingOneEndsUnpaid() {
        launchOn("stubs/phone/scripts/input/coinpack-bundle");
        assertNotNull("the coin bundle link did not open the bundle page on the server's bundles", poll(() ->
                phone.top() instanceof EvdeLiaActivity
                        && texts(phone.top().getWindow().getDecorView(), R.id.title).contains("Month bundle")));

        phone.tap("Buy", false);
        String payFail = RuntimeEnvironment.getApplication().getString(R.string.pay_fail);
        assertNotNull("buying did not end unpaid", poll(() -> payFail.equals(ShadowToast.getTextOfLatestToast())));
    }
}
