package com.tormelin.mvp.changelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormelin.AccountHelper;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.setting.SettingFirstPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import i18n.locale.LocaleManager;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The language switch from the shelf: the server's user info shows the language entry, its screen lists the
 * server's languages, and choosing one switches the app's own string set at run time: the toast and the next
 * screen (settings) are drawn in it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LanguageSwitchTest extends PhoneTestBase {

    Locale locale;

    @Before
    public void keepLocale() {
        locale = LocaleManager.getLocale();
    }

    @After
    public void restoreLocale() {
        LocaleManager.applyLocale(locale, null);
    }

    @Test
    public void chosenLanguageSwitchesTheAppsStrings() throws Exception {
        launchPastTags();
        assertNotNull(poll(() -> {
            // the shelf tab's page, the home screen's current child activity, holds the entry
            View entry = ((Changdu) phone.top()).getCurrentActivity().findViewById(R.id.change_language_group);
            return entry != null && entry.isShown() && entry.getWidth() > 0;
        }));
        // tap until the language screen opens (a touch before home is ready goes nowhere)
        for (int i = 0; i < 60 && !(phone.top() instanceof ChangeLanguageActivity); i++) {
            phone.tap("change_language_group", false);
            phone.waitMs(500);
        }
        assertNotNull(poll(() -> phone.top().findViewById(R.id.name)));
        phone.tap("Español", false);
        phone.tap("sure", false);

        assertEquals(4, AccountHelper.getLangId());
        assertEquals("Idioma cambiado", ShadowToast.getTextOfLatestToast());
        onMain(() -> phone.top().startActivity(new Intent(phone.top(), SettingFirstPageActivity.class)));
        // the page's rows inflate from a stub after the first frame
        View clearCache = poll(() -> phone.top() instanceof SettingFirstPageActivity
                ? phone.top().findViewById(R.id.clear_cache_group) : null);
        assertNotNull(clearCache);
        assertEquals("Borrar caché", Phone.fromMain(() -> ((TextView) clearCache.findViewById(R.id.title)).getText().toString()));
    }
}
