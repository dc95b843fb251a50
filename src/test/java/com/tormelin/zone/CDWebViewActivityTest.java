package com.tormelin.zone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.component.webviewcache.CDJsInterface;
import com.tormelin.component.webviewcache.CDWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import phone.PhonePackageManager;

/** The help page as the side menu opens it: the web screen loads the URL the app built, and the page's close call ends the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CDWebViewActivityTest {

    @Test
    public void loadsTheHelpPageAndThePagesCloseCallEndsTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInit.init((ApplicationInit) app, true); // what the first activity triggers
        CDWebViewActivity[] screen = new CDWebViewActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
            CDWebViewActivity.launch(menu, UrlConfig.getFaqUrlWithOptionalParams(true));
            Intent intent = shadowOf(menu).getNextStartedActivity();
            screen[0] = Robolectric.buildActivity(CDWebViewActivity.class, intent).setup().get();
        });
        for (int i = 0; i < 200 && (screen[0].cdWebView == null || shadowOf(screen[0].cdWebView).getLastLoadedUrl() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        CDWebView page = screen[0].cdWebView;
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded != null && loaded.startsWith(app.getString(R.string.url_help) + "?"));

        CDJsInterface bridge = (CDJsInterface) shadowOf(page).getJavascriptInterface(CDWebView.JS_INTERFACE_NAME);
        bridge.postMessage("{\"action\":\"closePage\"}");
        for (int i = 0; i < 200 && !screen[0].isFinishing(); i++) Thread.sleep(20);
        assertTrue(screen[0].isFinishing());
    }
}
