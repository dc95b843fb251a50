package com.tormelin.vip;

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

/** The VIP task link: the server's start action runs ndaction:toviptask, which opens the VIP page on the server's plans. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VipTaskLinkTest extends PhoneTestBase {

    @Test
    public void theVipTaskLinkOpensTheVipPage() {
        launchOn("stubs/phone/scripts/input/money-viptask");
        assertNotNull("the VIP task link did not open the VIP page on the server's plans", poll(() ->
                phone.top() instanceof VipActivity
                        && texts(phone.top().getWindow().getDecorView(), R.id.tv_tips).contains("VIP 3 months")));
    }
}
