package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.zone.ndaction.NdActionHelper;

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
 * new account, and the next chapter, which the rest of the coins do not cover, leads to the coin shop.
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
        phone.tap("Unlock now", false);
        BookChapterInfo bought = shown(phone, reader, 0, c -> !c.hasPayOrHintInfo());
        assertTrue(bought.filePath, bought.filePath.endsWith("Chapter 1 The Island.txt"));

        // the next chapter, as the chapter list opens it; the reader's own neighbour loads may cancel a jump
        BookChapterInfo next = null;
        for (int tries = 0; tries < 3 && next == null; tries++) {
            phone.waitMs(2000);
            Phone.fromMain(() -> {
                reader.jumpChapter(1, 0, null);
                return null;
            });
            next = poll(phone, reader, 1, BookChapterInfo::hasHintInfo);
        }
        assertNotNull("the next chapter did not open", next);
        ProtocolData.Action_20018_Response shortOf = (ProtocolData.Action_20018_Response) next.response;
        assertEquals("the chapter bought took 15 of the 20 coins", 5, shortOf.money);
        assertFalse(shortOf.isMoneyEnough);
        // the short-coins panel's recharge button (AmountNotEnoughView) runs the answer's charge link
        Phone.fromMain(() -> NdActionHelper.forActivity(reader).execute(shortOf.forAmountNotEnough.chargeUrl));
        phone.waitMs(2000);
        assertEquals(CoinShopActivity.class, phone.top().getClass());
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
