package com.tormelin.zone;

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

import app.session.model.LoginService;
import com.tormelin.mvp.gift.GiftPresenter;
import com.tormelin.mvp.gift.GiftSendActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.shop.CoinShopActivity;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A Cake (100 coins) sent from the gift screen is listed by the book's gift and reward lists, as
 * ndaction:viewbookinfoaction opens them: GiftListActivity's gifts (40064) and ranking (40021, the Cake among the
 * fan's gifts), RewardListActivity's rewards (40063) and ranking (40065).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GiftListJobTest extends PhoneTestBase {

    @Before
    public void start() {
        startOnServer();
    }

    @Test
    public void aGiftSentIsListedWithItsSenderAndCoins() throws Exception {
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);
        Intent send = new Intent(RuntimeEnvironment.getApplication(), GiftSendActivity.class)
                .putExtra(CoinShopActivity.bookIdKey, "1001");
        GiftSendActivity screen = Phone.fromMain(() -> Robolectric.buildActivity(GiftSendActivity.class, send).setup().get());
        await(() -> "100".equals(Phone.fromMain(() -> screen.balanceCoinNum.getText().toString())));
        onMain(() -> {
            for (ProtocolData.ResponseGift400101 gift : ((GiftPresenter) screen.getPresenter()).getModel().getData().giftList) {
                if ("Cake".equals(gift.giftName)) screen.selectGift(gift);
            }
            screen.submitGift();
        });
        await(() -> "20".equals(Phone.fromMain(() -> screen.balanceCoinNum.getText().toString())));

        Intent gifts = new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class).putExtra("bookid", "1001");
        GiftListActivity list = Phone.fromMain(() -> Robolectric.buildActivity(GiftListActivity.class, gifts).setup().get());
        await(() -> Phone.fromMain(() -> list.giftAdapter.getCount() == 1 && list.rankAdapter.getCount() == 1));
        ProtocolData.Response_40064_Item sent = Phone.fromMain(() -> list.giftAdapter.getItem(0));
        assertEquals("Reader", sent.userName);
        assertEquals(100, sent.rewardCoin);
        ProtocolData.GiftUserItem fan = Phone.fromMain(() -> list.rankAdapter.getItem(0));
        assertEquals("1", fan.rank);
        assertEquals(1, fan.gifts.get(0).num);

        Intent rewards = new Intent(RuntimeEnvironment.getApplication(), RewardListActivity.class)
                .putExtra(RewardListActivity.EXTRA_BOOK_ID, "1001");
        RewardListActivity rewardList = Phone.fromMain(() -> Robolectric.buildActivity(RewardListActivity.class, rewards).setup().get());
        await(() -> Phone.fromMain(() -> rewardList.giftAdapter.getCount() == 1 && rewardList.rankAdapter.getCount() == 1));
        assertEquals("100", Phone.fromMain(() -> rewardList.giftAdapter.getItem(0).rewardCoin));
        assertEquals("Reader", Phone.fromMain(() -> rewardList.rankAdapter.getItem(0).name));
    }

    @Test
    public void aListOpenedWithoutABookClosesCleanly() {
        Phone.fromMain(() -> Robolectric.buildActivity(GiftListActivity.class).setup().destroy().get());
        Phone.fromMain(() -> Robolectric.buildActivity(RewardListActivity.class).setup().destroy().get());
    }
}
