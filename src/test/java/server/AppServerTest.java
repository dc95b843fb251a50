package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.netprotocol.netreader.NetReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backend stand-in read with the app's NetReader: a store page, and a chapter download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class AppServerTest {
    private static final String DATA = "stubs/server/data";
    private String base;

    @Before
    public void start() throws IOException {
        base = AppServer.start(DATA);
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    private static HttpURLConnection open(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    private NetReader body(String query) throws IOException {
        try (InputStream in = open(base + "?" + query + "&guid=test-device").getInputStream()) {
            NetReader r = new NetReader(in.readAllBytes());
            assertTrue(r.getErrorMsg(), r.check());
            assertEquals(1, r.readInt());
            r.recordBegin();
            return r;
        }
    }

    @Test
    public void storePageListsTheBooksOfTheChannel() throws IOException {
        NetReader r = body("actionid=141&schemeId=1&channelId=2&skip=0&lastListIndex=0&skipBooks=0"); // Response141
        r.readInt();                          // skip
        r.readInt();                          // skipBooks
        assertEquals(1, r.readInt());         // bookList
        r.recordBegin();
        assertEquals(1, r.readInt());         // header
        r.recordBegin();
        assertEquals(2, r.readInt());
        assertEquals("Finished", r.readString());
        r.recordEnd();
        assertEquals(1, r.readInt());         // books
        r.recordBegin();
        assertEquals(1002L, r.readInt64());
        assertEquals("A Garden in Winter", r.readString());
    }

    @Test
    public void freeChapterDownloadsAsAZipOfItsTextAndAPaidOneIsHeldBack() throws IOException {
        NetReader r = body("actionid=" + Backend.CHAPTER_LIST + "&bookId=1001&pi=1&ps=100"); // GetChaptersResponse
        for (int k = 0; k < 5; k++) r.readString();
        assertEquals(4, r.readInt());         // pandanotes
        r.recordBegin();
        assertEquals("1001001", r.readString());
        r.readString();
        assertEquals("0", r.readString());    // license: readable
        String url = r.readString();
        r.recordEnd();
        try (ZipInputStream zip = new ZipInputStream(open(url).getInputStream())) {
            zip.getNextEntry();
            String text = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(Files.readString(Path.of(DATA, "books/1001/1.txt")), text);
        }

        r.recordBegin();
        r.recordEnd();
        r.recordBegin();
        r.readString();
        r.readString();
        assertEquals("1", r.readString());    // license: to buy
        assertTrue(r.readString().contains("actionid=20002"));
        assertEquals(403, open(base + "chapter/1001/3.zip").getResponseCode());
    }
}
