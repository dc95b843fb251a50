package com.tormelin.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.device.ActivityRunner;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ClientInfoProvider;
import com.tormelin.common.CommonConfig;
import com.tormelin.common.data.NdDataResolver;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.extend.data.UrlProxyFactory;
import com.tormelin.net.app.NetInit;
import com.tormelin.net.retrofit.RetrofitHolder;
import com.tormelin.net.utils.ConnectException;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.qaconfig.QAConfigHelper;
import com.tormelin.setting.qaconfig.QaConfig;
import com.tormelin.setting.qaconfig.data.QALocalHostConfigBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppServer;

/**
 * Requests made the way screens make them (HttpRequestFactory, HttpHelper.Builder, OkHttp through the
 * data interceptor, the resolver) against the backend stand-in, which the QA host map stands for the
 * API host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class HttpRequestPathTest {
    private static final String DATA = "stubs/server/data";
    private String base;
    private String api;

    @Before
    public void start() throws IOException {
        base = AppServer.start(DATA);
        Application app = RuntimeEnvironment.getApplication();
        ActivityRunner.appContext = app; // as the app's start does
        CommonConfig.init(app, new ClientInfoProvider() {
            @Override public String[] getHeaderNames() { return new String[0]; }
            @Override public String getClientInfo() { return "{}"; }
            @Override public void appendParams(StringBuffer sb) { }
            @Override public void fillParams(LinkedHashMap<String, Object> params) { }
            @Override public String getSessionId() { return ""; }
            @Override public void setSessionId(String sessionId) { }
        });
        CommonConfig.userAgent = app.getString(R.string.api_url_head); // the API base, as the app's start sets it
        NetInit.INSTANCE.init(app, NdDataResolver.class).baseUrl("https://api.bookapp.example").build();
        HttpHelper.setClientFactory(new RetrofitHolder());
        UrlProxyFactory.init(new QaConfig());
        // The QA setting: master switch on, then a host map from the API host to the server.
        api = CommonConfig.userAgent;
        if (!QAConfigHelper.INSTANCE.getCurrentBean().getEnable()) QAConfigHelper.INSTANCE.toggleEnable();
        QALocalHostConfigBean hosts = new QALocalHostConfigBean();
        hosts.setHostMap(new HashMap<>());
        hosts.getHostMap().put(api, base);
        QAConfigHelper.INSTANCE.setHostConfig(hosts);
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    /** Waits for the callback of an asynchronous request. */
    static class Result<T> extends HttpCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        int code;
        Throwable error;

        Result() {
            super(0);
        }

        @Override public void onPulled(T result) { data = result; done.countDown(); }

        @Override public void onError(int code, Throwable cause) { this.code = code; error = cause; done.countDown(); }

        Result<T> await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void storePageArrivesParsedInTheCallback() throws Exception {
        NetWriter writer = new NetWriter();
        writer.append("schemeId", 1);
        writer.append("channelId", 2);
        writer.append("skip", 0);
        HttpHelper.Builder<ProtocolData.Response141> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.setUrlBuilder(writer); // the URL is built from the tag, off the main thread
        builder.tag = 141;
        builder.dataClass = ProtocolData.Response141.class;
        Result<ProtocolData.Response141> result = new Result<>();
        builder.callback = result;
        builder.get();

        ProtocolData.Response141 page = result.await().data;
        assertNull(result.error);
        assertEquals(10000, page.resultState);
        assertEquals("Finished", page.bookList.get(0).header.title);
        assertEquals(1002L, page.bookList.get(0).books.get(0).bookId);
        assertEquals("A Garden in Winter", page.bookList.get(0).books.get(0).title);
    }

    @Test
    public void chapterListThenChapterDownloadComeBackSynchronously() throws Exception {
        HttpHelper.Builder<ProtocolData.GetChaptersResponse> list = HttpRequestFactory.create(HttpHelper.Companion);
        NetWriter writer = new NetWriter();
        writer.append("bookId", 1001);
        writer.append("pi", 1);
        writer.append("ps", 100);
        list.url = writer.url(20001);
        list.dataClass = ProtocolData.GetChaptersResponse.class;
        list.sync = true;
        ProtocolData.GetChaptersResponse chapters = list.get();
        assertEquals(4, chapters.pandanotes.size());
        ProtocolData.PandaChapterInfoForBinary first = chapters.pandanotes.get(0);
        assertEquals("1001001", first.id);

        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1001/1.zip");
        HttpHelper.Builder<String> chapter = HttpRequestFactory.create(HttpHelper.Companion);
        chapter.url = first.url;
        chapter.filePath = zip.getPath();
        chapter.sync = true;
        DownResponseData saved = chapter.download();
        assertEquals(0, saved.getCode());
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            in.getNextEntry();
            assertEquals(Files.readString(Path.of(DATA, "books/1001/1.txt")),
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void inputStreamRequestGivesTheWholeBodyToCallbackAndResultListener() throws Exception {
        HttpHelper.Builder<InputStream> chapter = HttpRequestFactory.create(HttpHelper.Companion);
        chapter.url = base + "chapter/1001/1.zip";
        Result<InputStream> result = new Result<>();
        String[] listened = new String[1];
        result.setDataReadyBack((stream, path) -> {
            try { listened[0] = new String(stream.readAllBytes(), StandardCharsets.ISO_8859_1); } catch (IOException e) { throw new RuntimeException(e); }
        });
        chapter.callback = result;
        chapter.getInputStream();

        String pulled = new String(result.await().data.readAllBytes(), StandardCharsets.ISO_8859_1);
        shadowOf(Looper.getMainLooper()).idle(); // the result listener runs on the main thread
        assertTrue(pulled.length() > 0);
        assertEquals(pulled, listened[0]);
    }

    @Test
    public void refusedRequestEndsInTheErrorCallback() throws Exception {
        HttpHelper.Builder<String> chapter = HttpRequestFactory.create(HttpHelper.Companion);
        chapter.url = base + "chapter/1001/3.zip"; // a chapter still to buy: the server answers 403
        chapter.filePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1001/3.zip").getPath();
        Result<String> result = new Result<>();
        chapter.callback = result;
        chapter.download();

        result.await();
        assertNull(result.data);
        assertEquals(-102, result.code);
        assertEquals(403, ((ConnectException) result.error).code);
    }

    @Test
    public void clientInfoUtcOffsetCountsDaylightSavingOnlyWhileItIsInEffect() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // a zone with daylight saving that is not in effect today
        String id = TimeZone.getTimeZone("Europe/Berlin").inDaylightTime(new java.util.Date()) ? "Australia/Sydney" : "Europe/Berlin";
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        try {
            JSONObject info = new JSONObject(DataHelper.getHeadProperties(api + "?mt=4"));
            assertEquals(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L, info.getLong("utcoffset"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
