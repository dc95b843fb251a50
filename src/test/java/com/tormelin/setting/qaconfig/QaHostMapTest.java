package com.tormelin.setting.qaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.tormelin.analytics.AnalyticsUrlProxy;
import com.tormelin.download.DownloadProxy;
import app.device.ActivityRunner;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.extend.data.UrlProxyFactory;
import storage.PathUtils;

/**
 * QA tools: the environment picked on the QA screen (from QA_CONFIG.json in the app folder) is saved, and
 * the app's URL proxy chain then sends the API host's requests to the host the environment names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QaHostMapTest {

    private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void savedEnvironmentRedirectsTheApiHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRunner.init(app);
        ApplicationInit.appContext = app;
        String api = app.getString(R.string.api_url_head);
        File config = new File(PathUtils.QA_ROOT_PATH, "QA_CONFIG.json");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("{\"hosts\":[{\"env\":\"local\",\"hostList\":[\"" + api
                + "_http://localhost:8123/\"]}]}").getBytes(StandardCharsets.UTF_8));

        Activity qa = Robolectric.buildActivity(QAConfigMainActivity.class).setup().get();
        settleUntil(() -> qa.findViewById(R.id.env_spinner) != null
                && ((Spinner) qa.findViewById(R.id.env_spinner)).getAdapter() != null);
        Spinner env = qa.findViewById(R.id.env_spinner);
        assertNotNull(env.getAdapter());
        qa.findViewById(R.id.all_switch).performClick();
        env.setSelection(1);
        qa.findViewById(R.id.env_btn_save).performClick();

        UrlProxyFactory.init(new urlproxy.UrlProxyProvider(), new AnalyticsUrlProxy(), new QaConfig(), new DownloadProxy());
        assertEquals("http://localhost:8123/?actionid=1001", UrlProxyFactory.getInstance().qaNewUrl(api + "?actionid=1001"));
    }
}
