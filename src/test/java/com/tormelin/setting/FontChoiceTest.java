package com.tormelin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

import app.font.FontUtils;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * Fonts: a font in the app's font folder is listed on the font screen (after the server's font list answer)
 * and, tapped, becomes the reader's font.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FontChoiceTest extends PhoneTestBase {

    @Test
    public void aFontInTheFontFolderIsChosenForTheReader() throws Exception {
        launchPastTags();
        File font = new File(FontUtils.getFontDir(), "Serif.ttf");
        Files.write(font.toPath(), new byte[64]);
        // as the reading settings' font row starts it
        Phone.fromMain(() -> {
            Activity top = phone.top();
            top.startActivity(new Intent(top, TypefaceActivity.class));
            return null;
        });
        for (int i = 0; i < 20 && !(phone.top() instanceof TypefaceActivity); i++) {
            phone.waitMs(250);
        }
        RuntimeException missing = null;
        for (int i = 0; i < 30; i++) {
            phone.waitMs(250);
            try {
                phone.tap("Serif", false);
                missing = null;
                break;
            } catch (IllegalArgumentException e) {
                missing = new IllegalStateException("the font folder's font is not listed", e);
            }
        }
        if (missing != null) {
            throw missing;
        }

        assertEquals("Serif", ReadSettings.getInstance().getTypefaceName());
        // what the reader's TextDraw sets on its paint
        assertNotSame(Typeface.DEFAULT, FontUtils.getTypeface(ReadSettings.getInstance().getTypefaceName()));
    }
}
