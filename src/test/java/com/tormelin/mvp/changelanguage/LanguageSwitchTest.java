package com.tormelin.mvp.changelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tormelin.AccountHelper;
import com.tormelin.R;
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

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Locale;

import i18n.locale.LocaleManager;
import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * The language switch from the shelf: the server's user info shows the language entry, its screen lists the
 * server's languages, and choosing one switches the app's own string set at run time: the toast and the next
 * screen (settings) are drawn in it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LanguageSwitchTest {

    final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
    Locale locale;

    @Before
    public void keepLocale() {
        locale = LocaleManager.getLocale();
    }

    @After
    public void stop() {
        AppServer.stop();
        LocaleManager.applyLocale(locale, null);
    }

    /** Waits (up to a minute: the app's requests run beside other tests) until the top screen shows that view laid out. */
    void awaitShown(int id) throws Exception {
        for (int i = 0; i < 120 && !Phone.fromMain(() -> {
            View view = phone.top() == null ? null : phone.top().findViewById(id);
            return view != null && view.isShown() && view.getWidth() > 0;
        }); i++) {
            phone.waitMs(500);
        }
    }

    @Test
    public void chosenLanguageSwitchesTheAppsStrings() throws Exception {
        phone.server("stubs/server/data");
        phone.launch();
        phone.back();
        awaitShown(R.id.change_language_group);
        // tap until the language screen opens (a touch before home is ready goes nowhere)
        for (int i = 0; i < 60 && !(phone.top() instanceof ChangeLanguageActivity); i++) {
            phone.tap("change_language_group", false);
            phone.waitMs(500);
        }
        awaitShown(R.id.name);
        phone.tap("Español", false);
        phone.tap("sure", false);

        assertEquals(4, AccountHelper.getLangId());
        assertEquals("Idioma cambiado", ShadowToast.getTextOfLatestToast());
        Phone.fromMain(() -> {
            phone.top().startActivity(new android.content.Intent(phone.top(), SettingFirstPageActivity.class));
            return null;
        });
        phone.waitMs(500);
        // the page's rows inflate from a stub after the first frame
        for (int i = 0; i < 120 && Phone.fromMain(() -> phone.top().findViewById(R.id.clear_cache_group)) == null; i++) {
            phone.waitMs(500);
        }
        assertTrue(phone.top() instanceof SettingFirstPageActivity);
        TextView clearCache = Phone.fromMain(() -> phone.top().findViewById(R.id.clear_cache_group).findViewById(R.id.title));
        assertEquals("Borrar caché", Phone.fromMain(() -> clearCache.getText().toString()));
    }
}
