package com.tormelin.bookread.text.readfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The half-screen recharge link: the server's start action runs ndaction:openhalfcharge, whose sheet lists the server's coin packs (200182). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HalfChargeLinkTest extends PhoneTestBase {

    @Test
    public void theHalfChargeLinkListsTheServersPacks() {
        launchOn("stubs/phone/scripts/input/money-halfcharge");
        // fails with "nothing shown matches 100 coins" when the sheet does not list the server's packs
        phone.waitFor("100 coins");
    }
}
