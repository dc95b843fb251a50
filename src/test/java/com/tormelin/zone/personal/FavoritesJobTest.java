package com.tormelin.zone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
 * A signed-in account's favourites: the personal data entry "favorite" (as FavoriteNdAction opens it) loads
 * FavoriteMetaDetail, whose book tab (request 1003, resType 5) lists the account's favourite book
 * (stubs/phone/scripts/input/account-personal/favorites.txt) with its author.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FavoritesJobTest extends PhoneTestBase {

    @Test
    public void listsTheFavouriteBooks() throws Exception {
        phone.server("stubs/phone/scripts/input/account-personal");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true);
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetaDetailActivity.class)
                .putExtra("meta_data", MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.favorite));
        MetaDetailActivity[] screen = new MetaDetailActivity[1];
        onMain(() -> screen[0] = Robolectric.buildActivity(MetaDetailActivity.class, intent).setup().get());
        await(() -> texts(screen[0].getWindow().getDecorView(), R.id.name).contains("The Lighthouse Keeper"));
        assertTrue(texts(screen[0].getWindow().getDecorView(), R.id.author).contains("Mara Lind"));
    }
}
