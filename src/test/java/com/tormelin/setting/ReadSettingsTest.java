package com.tormelin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.device.ActivityRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class ReadSettingsTest {

    @Test
    public void settingsSurviveAReloadAndTheTurnModeCopiesFollow() {
        ActivityRunner.init(RuntimeEnvironment.getApplication());
        ReadSettings s = ReadSettings.getInstance();
        s.setTurnPageMode(0);
        s.setNightMode(true);
        s.setTextColor(0xFF112233, 4);
        s.setFontSizeIndex(9, true);
        s.setFontBold("bold");
        s.setPlainStyle(true);

        ReadSettings.reload();
        ReadSettings r = ReadSettings.getInstance();
        assertEquals(0, r.pageTurnMode);
        assertEquals(0, r.readMode);
        assertEquals(0, r.getReadMode());
        assertFalse(r.isDayMode());
        assertEquals(0xFF112233, r.getTextColor());
        assertEquals(0xFF112233, r.nightTextColor);
        assertEquals(9, r.getTextSize());
        assertNull(r.getFontBold());
    }
}
