package com.tormelin.welfare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.GiftMoneyDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/** Gift money from the welfare tab's gift balance: the server's ndaction:togiftmoney opens the gift-money screen with the session's balance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WelfareGiftMoneyTest {

    private final WelfareTabTest tab = new WelfareTabTest();
    private final Phone phone = tab.phone;

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void theWelfareTabsGiftBalanceOpensTheGiftMoneyScreen() throws Exception {
        tab.openWelfareTab();
        phone.tap("gift_group", false);
        for (int i = 0; i < 20 && !(phone.top() instanceof GiftMoneyDetailsActivity); i++) {
            phone.waitMs(500);
        }
        Activity screen = phone.top();
        assertEquals(GiftMoneyDetailsActivity.class, screen.getClass());
        // nobody is signed in (the sign-in stand-in refuses), so the session holds no gift money
        assertEquals("0", Phone.fromMain(() -> ((TextView) screen.findViewById(R.id.gift_money_num)).getText().toString()));
    }
}
