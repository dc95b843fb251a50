package com.tormelin.ump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmpConsentHelperTest {

    @Test
    public void askedConsentGoesOnAfterTheConsentServerFails() {
        UmpConsentHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // consent unknown: the form is needed and ads may not be requested
        assertTrue(UmpConsentHelper.INSTANCE.isUmpNeeded());
        assertFalse(UmpConsentHelper.INSTANCE.canRequestAds());

        AtomicInteger ran = new AtomicInteger();
        UmpConsentHelper.INSTANCE.requestConsent(activity, new JSONObject(), ran::incrementAndGet);
        assertEquals(0, ran.get());

        // the info update fails (no consent server), the form is dismissed: the flow goes on once
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran.get());
        assertFalse(UmpConsentHelper.INSTANCE.canRequestAds());
        assertFalse(UmpConsentHelper.INSTANCE.isPersonalizedAllowed());
    }
}
