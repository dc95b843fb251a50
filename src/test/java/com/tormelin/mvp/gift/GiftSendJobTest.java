package com.tormelin.mvp.gift;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.session.model.LoginService;
import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.shop.CoinShopActivity;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The gift screen of a signed-in reader (120 coins: 100 and 20 free) shows the server's balance (400101); the Cake
 * (100) is paid from it on the server (400103, 400102) and the balance shown drops to 20; a second Cake is refused.
 * An effect asked for while its preload still runs is handed to the asker once that download ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GiftSendJobTest extends PhoneTestBase {

    @Before
    public void start() {
        startOnServer();
    }

    private static String coins(GiftSendActivity screen) {
        return Phone.fromMain(() -> screen.balanceCoinNum.getText().toString());
    }

    private static void sendCake(GiftSendActivity screen) {
        onMain(() -> {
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

    @Test
    public void anEffectAskedForWhileItIsPreloadingIsHandedOver() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_url_head) + "/cover/1001.png";
        AtomicReference<String> got = new AtomicReference<>();
        // the screen preloads the gifts' effects; a send asks for its effect while that download still runs
        onMain(() -> {
            SvgaCache.getInstance().preload(url);
            SvgaCache.getInstance().download(url, (u, path) -> got.set(path));
        });
        await(() -> got.get() != null);
    }
}
