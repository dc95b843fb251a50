package com.tormelin.component.webviewcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Calls made as a page makes them, through the bridge a CDWebView shows, reaching the app's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CDJsInterfaceTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pageCallsReachListenerAndRepliesGoBack() throws Exception {
        CDWebView webView = new CDWebView(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        webView.setCdJsBridgeListener(new CDWebViewJsBridgeListener() {
            @Override
            public void readBook(JSONObject paramsJson, String bookId, int chapterIndex, int pageIndex) {
                calls.add("readBook " + bookId + " " + chapterIndex + " " + pageIndex);
            }

            @Override
            public boolean nativeTitleBarVisible(boolean isVisible) {
                calls.add("titleBar " + isVisible);
                return true;
            }
        });
        CDJsInterface bridge = (CDJsInterface) shadowOf(webView).getJavascriptInterface(CDWebView.JS_INTERFACE_NAME);

        bridge.postMessage("{\"action\":\"readBook\",\"params\":{\"bookId\":\"\"}}");
        bridge.postMessage("{\"action\":\"readBook\",\"params\":{\"bookId\":\"42\",\"chapterIndex\":3}}");
        waitFor(() -> !calls.isEmpty());
        assertEquals("readBook 42 3 0", calls.get(0));

        bridge.postMessage("{\"action\":\"nativeTitleBarVisible\",\"callbackId\":\"c7\",\"params\":{\"visible\":false}}");
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("c7"));
        assertEquals("titleBar false", calls.get(1));
        String reply = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("\"result\":true"));
    }
}
