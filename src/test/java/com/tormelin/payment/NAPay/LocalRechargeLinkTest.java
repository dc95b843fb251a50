package com.tormelin.payment.NAPay;

import static org.junit.Assert.assertNotNull;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The local recharge link: the server's start action runs ndaction:localrecharge, whose pay screen lists the server's packs (3703). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LocalRechargeLinkTest extends PhoneTestBase {

    @Test
    public void theLocalRechargeLinkListsTheServersPacks() {
        launchOn("stubs/phone/scripts/input/napay-localrecharge");
        assertNotNull("the local recharge link did not open the pay screen on the server's packs", poll(() ->
                phone.top() instanceof NAPayActivity
                        && texts(phone.top().getWindow().getDecorView(), R.id.tv_title).contains("500 coins")));
    }
}
