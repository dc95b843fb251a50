package com.tormelin.mvp.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.session.model.LoginService;
import com.tormelin.ApplicationInit;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.shop.CoinShopActivity;
import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * The gift screen of a signed-in reader (120 coins: 100 and 20 free) shows the server's balance (400101); the Cake
 * (100) is paid from it on the server (400103, 400102) and the balance shown drops to 20; a second Cake is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GiftSendJobTest {

    @Before
    public void start() throws Exception {
        new Phone(System.out).server("stubs/server/data");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String coins(GiftSendActivity screen) {
        return Phone.fromMain(() -> screen.balanceCoinNum.getText().toString());
    }

    private static void sendCake(GiftSendActivity screen) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            for (ProtocolData.ResponseGift400101 gift : ((GiftPresenter) screen.getPresenter()).getModel().getData().giftList) {
                if ("Cake".equals(gift.giftName)) screen.selectGift(gift);
            }
            screen.submitGift();
        });
    }

    @Test
    public void aGiftIsPaidFromTheBalanceAndRefusedWhenItIsShort() throws Exception {
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftSendActivity.class)
                .putExtra(CoinShopActivity.bookIdKey, "1001");
        GiftSendActivity screen = Phone.fromMain(() ->
                Robolectric.buildActivity(GiftSendActivity.class, intent).setup().get());
        await(() -> "100".equals(coins(screen)));

        sendCake(screen);
        await(() -> "20".equals(coins(screen)));
        assertEquals("0", Phone.fromMain(() -> screen.balancePointNum.getText().toString()));

        sendCake(screen);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Not enough coins"));
        assertEquals("20", coins(screen));
    }
}
