package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChargeCoinHolder;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.pay.shop.CoinShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.function.Predicate;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * Reading online (job 16): the server's start action opens book 1001 online; its paid chapter shows the paywall
 * with its price in the pay page's panel, a tap on the panel's unlock buys it with the coins the server gave the
 * new account, a swipe turns to the next chapter, which the rest of the coins do not cover, and its recharge button
 * leads to the coin shop and its packs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReadOnlinePaywallTest extends PhoneTestBase {

    @Test
    public void aPaidChapterShowsItsPriceCoinsUnlockItAndShortCoinsLeadToTheCoinShop() throws Exception {
        launchOn("stubs/phone/scripts/input/money-read");
        TextViewerActivity reader = (TextViewerActivity) phone.top();

        BookChapterInfo paywall = shown(phone, reader, 0, BookChapterInfo::hasHintInfo);
        ProtocolData.Action_20018_Response price = (ProtocolData.Action_20018_Response) paywall.response;
        assertEquals("Unlock this chapter for 15 coins", price.message);
        assertEquals(20, price.money);
        assertTrue(price.isMoneyEnough);

        // the pay page's panel is laid out with the price and the balance; a tap on its unlock buys the chapter
        android.view.View unlock = null;
        for (int i = 0; i < 40 && unlock == null; i++) {
            unlock = Phone.fromMain(() -> {
                android.view.View v = reader.findViewById(com.tormelin.R.id.unlock);
                return v != null && v.isShown() && v.getHeight() > 0 ? v : null;
            });
            if (unlock == null) {
                phone.waitMs(500);
            }
        }
        assertNotNull("the pay page's panel is not shown", unlock);
        assertEquals("20", Phone.fromMain(() -> ((android.widget.TextView) reader.findViewById(com.tormelin.R.id.coins)).getText().toString()));
        // the reader's first open lays the page-turn guide over the page: a tap dismisses it
        phone.waitFor("btn_next");
        phone.tap("btn_next", false);
        phone.tap("Unlock now", false);
        BookChapterInfo bought = shown(phone, reader, 0, c -> !c.hasPayOrHintInfo());
        assertTrue(bought.filePath, bought.filePath.endsWith("Chapter 1 The Island.txt"));

        // a swipe turns to the next chapter, once the reader has prepared it beside the one shown
        BookChapterInfo next = null;
        for (int tries = 0; tries < 4 && next == null; tries++) {
            phone.waitMs(2000);
            phone.swipe("left");
            next = poll(phone, reader, 1, BookChapterInfo::hasPayOrHintInfo);
        }
        assertNotNull("the next chapter did not open", next);
        // its price page, or, where the page was prepared while the coins still covered it, the turn's buy (20002),
        // answers with what is left and what the balance lacks
        Object answer = next.response;
        boolean buy = answer instanceof ProtocolData.BuyResponse;
        int left = buy ? ((ProtocolData.BuyResponse) answer).money : ((ProtocolData.Action_20018_Response) answer).money;
        Response_20002_AmountNotEnough shortOf = buy ? ((ProtocolData.BuyResponse) answer).forAmountNotEnough
                : ((ProtocolData.Action_20018_Response) answer).forAmountNotEnough;
        assertEquals("the chapter bought took 15 of the 20 coins", 5, left);
        assertNotNull("no short-coins answer", shortOf);
        // the short-coins panel's recharge button (AmountNotEnoughView, labelled by the answer) opens the coin shop,
        // which lists the server's coin packs
        assertNotNull("no recharge button", poll(() -> texts(reader.getWindow().getDecorView(), com.tormelin.R.id.goToGp).contains("Recharge now")));
        phone.tap("Recharge now", false);
        assertNotNull("the coin shop does not list the server's packs", poll(() -> phone.top() instanceof CoinShopActivity
                && texts(phone.top().getWindow().getDecorView(), com.tormelin.R.id.current_price_tv).contains("100 coins")));
    }

    @Test
    public void aChapterEndPackWithOnlyCoinsShowsItsAmount() {
        startOnServer();
        android.app.Activity activity = open(android.app.Activity.class);
        String shown = Phone.fromMain(() -> {
            android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
            android.view.ViewStub stub = new android.view.ViewStub(activity, com.tormelin.R.layout.layout_chapter_end_charge_coin);
            parent.addView(stub);
            ChargeCoinHolder holder = new ChargeCoinHolder(stub);
            ChargeItem_3707 pack = new ChargeItem_3707();
            pack.title = "$0.99";
            pack.detail = "100";
            holder.setData(pack);
            return holder.binding.value.getText() + " " + holder.binding.valueText.getText();
        });
        assertEquals("100 Coins", shown);
    }

    /** The reader's chapter once it is the one at index and passes the check; a slow machine gets up to 20 s. */
    private static BookChapterInfo shown(Phone phone, TextViewerActivity reader, int index, Predicate<BookChapterInfo> check) {
        BookChapterInfo chapter = poll(phone, reader, index, check);
        assertNotNull("chapter " + index + " not shown as expected: " + Phone.fromMain(() -> reader.currentChapter), chapter);
        return chapter;
    }

    private static BookChapterInfo poll(Phone phone, TextViewerActivity reader, int index, Predicate<BookChapterInfo> check) {
        for (int i = 0; i < 40; i++) {
            BookChapterInfo chapter = Phone.fromMain(() -> reader.currentChapter);
            if (chapter != null && chapter.chapterIndex == index && check.test(chapter)) {
                return chapter;
            }
            phone.waitMs(500);
        }
        return null;
    }
}
