package com.tormelin.zone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.session.model.LoginService;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A signed-in account's personal data screens, as their ndaction handlers open them (MetaDetailActivity with the
 * entry of MetaDetailHelper): purchase history (PaymentMetaDetail, request 1004) shows the chapter the account bought
 * and favourites (FavoriteMetaDetail's book tab, request 1003) the account's book with its author, from
 * stubs/phone/scripts/input/account-personal (purchases.txt, favorites.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PersonalDataJobTest extends PhoneTestBase {

    @Test
    public void paymentHistoryListsTheChapterBought() throws Exception {
        View screen = openSignedIn(MetaDetail.Meta.payment, "The Lighthouse Keeper");
        assertTrue(texts(screen, R.id.direction).contains("Chapter 1 The Island"));
    }

    @Test
    public void favouritesListTheBookWithItsAuthor() throws Exception {
        View screen = openSignedIn(MetaDetail.Meta.favorite, "The Lighthouse Keeper");
        assertTrue(texts(screen, R.id.author).contains("Mara Lind"));
    }

    /** Signs in on the server's account data, opens the entry's screen and waits until a row names the book. */
    private View openSignedIn(MetaDetail.Meta meta, String book) throws Exception {
        phone.server("stubs/phone/scripts/input/account-personal");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true);
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetaDetailActivity.class)
                .putExtra("meta_data", MetaDetailHelper.getPersonalDataEntry(meta));
        View[] screen = new View[1];
        onMain(() -> screen[0] = Robolectric.buildActivity(MetaDetailActivity.class, intent).setup().get()
                .getWindow().getDecorView());
        await(() -> texts(screen[0], R.id.name).contains(book));
        return screen[0];
    }
}
