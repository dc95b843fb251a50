package com.tormelin.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tormelin.ApplicationInit;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import app.reader.widget.BookListItem;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * The store tab: its channels (140) become the tabs, and a channel page's post (141, as ZonePage
 * sends it) comes back with that channel's books.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
public class BookStoreRequestTest {

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void theChannelsBecomeTabsAndAChannelPageListsItsBooks() {
        new Phone(System.out).server("stubs/server/data");
        ApplicationInit app = (ApplicationInit) RuntimeEnvironment.getApplication();
        ApplicationInit.init(app, true);

        ProtocolData.Response140 channels = ApplicationInit.httpHelper.<ProtocolData.Response140>builder()
                .setDataClass(ProtocolData.Response140.class)
                .setUrl(new NetWriter().url(140))
                .setTag(140)
                .setSync(true)
                .get();
        ZoneTab[] tabs = BookStoreActivity.buildTabs(channels, true);
        assertNotNull(tabs);
        assertEquals(4, tabs.length);
        assertEquals("Featured", tabs[0].channel.title);

        NetWriter page = new NetWriter();
        page.append("channelId", tabs[1].channel.channelId);
        ProtocolData.Response141 lists = ApplicationInit.httpHelper.<ProtocolData.Response141>builder()
                .setDataClass(ProtocolData.Response141.class)
                .setUrl(page.url(141))
                .setTag(141)
                .setParams(new HashMap<>())
                .setSync(true)
                .post();
        assertEquals(10000, lists.resultState);
        assertEquals("A Garden in Winter", lists.bookList.get(0).books.get(0).title);

        // the page's rows, as DtoFrameView builds them from the lists
        ArrayList<BookListItem> rows = new ArrayList<>();
        BookListItem.addBookListsWithFlag(rows, lists.bookList, false);
        assertEquals(4, rows.size()); // a gap, the list header, its one book, a gap
    }
}
