package com.tormelin.zone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

import app.session.model.LoginService;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.TabGroup;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A signed-in account's personal data screens, as their ndaction handlers open them (MetaDetailActivity with the
 * entry of MetaDetailHelper): purchase history (PaymentMetaDetail, request 1004) shows the chapter the account bought
 * and favourites (FavoriteMetaDetail's book tab, request 1003) the account's book with its author, from
 * stubs/phone/scripts/input/account-personal (purchases.txt, favorites.txt); the gift record (RewardMetaDetail's list,
 * request 40017) the gifts the account sent, their count and coins (input/account-gifts/gifts-sent.txt); the monthly
 * ticket record (TicketMetaDetail's second tab, request 40016) the tickets voted (input/account-tickets/tickets-voted.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PersonalDataJobTest extends PhoneTestBase {

    private static final String PERSONAL = "stubs/phone/scripts/input/account-personal";

    private ActivityController<MetaDetailActivity> controller;

    @Test
    public void paymentHistoryListsTheChapterBought() throws Exception {
        View screen = openSignedIn(PERSONAL, MetaDetail.Meta.payment, "The Lighthouse Keeper");
        assertTrue(texts(screen, R.id.direction).contains("Chapter 1 The Island"));
    }

    @Test
    public void favouritesListTheBookWithItsAuthor() throws Exception {
        View screen = openSignedIn(PERSONAL, MetaDetail.Meta.favorite, "The Lighthouse Keeper");
        assertTrue(texts(screen, R.id.author).contains("Mara Lind"));
    }

    @Test
    public void giftRecordListsTheGiftsSent() throws Exception {
        View screen = openSignedIn("stubs/phone/scripts/input/account-gifts", MetaDetail.Meta.reward, "The Lighthouse Keeper");
        assertEquals(Arrays.asList("x3"), texts(screen, R.id.gift_num));
        assertEquals(Arrays.asList("30"), texts(screen, R.id.record));
    }

    @Test
    public void giftRecordRemovesItsWebViewsWhenClosed() throws Exception {
        View screen = openSignedIn("stubs/phone/scripts/input/account-gifts", MetaDetail.Meta.reward, "The Lighthouse Keeper");
        List<WebView> webViews = new ArrayList<>();
        webViews(screen, webViews);
        assertEquals(2, webViews.size());
        onMain(() -> controller.pause().stop().destroy());
        for (WebView webView : webViews) {
            assertEquals(null, webView.getParent());
        }
    }

    @Test
    public void ticketRecordListsTheTicketsVoted() throws Exception {
        View screen = openSignedIn("stubs/phone/scripts/input/account-tickets", MetaDetail.Meta.ticket, null);
        onMain(() -> ((TabGroup) screen.findViewById(R.id.tabGroup)).setSelectedTabIndex(1));
        await(() -> texts(screen, R.id.name).contains("The Lighthouse Keeper"));
        assertEquals(Arrays.asList("Usergrade ticket record: 2"), texts(screen, R.id.record));
        assertEquals(Arrays.asList("2025-11-20"), texts(screen, R.id.time));
    }

    /** Signs in on the server's account data, opens the entry's screen and waits until a row names the book (if any). */
    private View openSignedIn(String data, MetaDetail.Meta meta, String book) throws Exception {
        phone.server(data);
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true);
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetaDetailActivity.class)
                .putExtra("meta_data", MetaDetailHelper.getPersonalDataEntry(meta));
        View[] screen = new View[1];
        onMain(() -> screen[0] = (controller = Robolectric.buildActivity(MetaDetailActivity.class, intent)).setup().get()
                .getWindow().getDecorView());
        if (book != null) await(() -> texts(screen[0], R.id.name).contains(book));
        return screen[0];
    }

    private static void webViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
