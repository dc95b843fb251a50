package com.tormelin.setting.qaconfig;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tormelin.analytics.AnalyticsUrlProxy;
import com.tormelin.download.DownloadProxy;
import com.tormelin.extend.data.UrlProxyFactory;
import com.tormelin.setting.qaconfig.data.QALocalHostConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;

import app.device.ActivityRunner;
import storage.PathUtils;
import urlproxy.UrlProxyProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class QAHostMapTest {

    @Test
    public void theSavedHostMapRewritesTheNextRequestUrlWhileQaModeIsOn() throws Exception {
        ActivityRunner.init(RuntimeEnvironment.getApplication());
        // the helper is one per process: start from QA mode off, whatever an earlier test left
        if (QAConfigHelper.INSTANCE.getCurrentBean().getEnable()) QAConfigHelper.INSTANCE.toggleEnable();
        File marker = new File(PathUtils.baseDir, "QA_CONFIG.json");
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        // the proxies in the order the application registers them
        UrlProxyFactory.init(new UrlProxyProvider(), new AnalyticsUrlProxy(), new QaConfig(), new DownloadProxy());
        String url = "https://api.example.com/service?qt=1001";
        assertEquals(url, UrlProxyFactory.getInstance().qaNewUrl(url));

        QAConfigHelper.INSTANCE.toggleEnable();
        QALocalHostConfigBean hosts = new QALocalHostConfigBean();
        HashMap<String, String> map = new HashMap<>();
        map.put("https://api.example.com", "http://127.0.0.1:8080");
        hosts.setHostMap(map);
        QAConfigHelper.INSTANCE.setHostConfig(hosts);

        assertEquals("http://127.0.0.1:8080/service?qt=1001", UrlProxyFactory.getInstance().qaNewUrl(url));
        // what the next start loads
        assertEquals("http://127.0.0.1:8080", QAConfigHelper.INSTANCE.loadConfig().getQaLocalConfigBean().getHostMap().get("https://api.example.com"));

        QAConfigHelper.INSTANCE.toggleEnable();
        assertEquals(url, UrlProxyFactory.getInstance().qaNewUrl(url));
    }
}
