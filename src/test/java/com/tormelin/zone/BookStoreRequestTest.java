package com.tormelin.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.ApplicationInit;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import app.reader.widget.BookListItem;
import app.util.ActionDispatcher;

import com.tormelin.zone.bookstore.BookStoreA16ViewHolder;
import com.tormelin.zone.bookstore.BookStoreChannelAdapter;
import com.tormelin.zone.bookstore.DtoFrameView;
import com.tormelin.zone.ndaction.NdActionHandler;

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

    @Test
    public void aLoadMorePageGoingOnWithTheLastListIsAppendedAfterIt() {
        ProtocolData data = ProtocolData.getInstance();
        ProtocolData.DtoResult held = data.new DtoResult();
        held.bookList = lists(data, 7, 8);
        ProtocolData.DtoResult more = data.new DtoResult();
        more.bookList = lists(data, 8, 9);
        // the page's first list goes on with the held last one, which takes it in; the page's other lists follow
        assertTrue(new DtoFrameView(RuntimeEnvironment.getApplication()).mergeResult(held, more));
        assertEquals(3, held.bookList.size());
        assertEquals(8, held.bookList.get(1).header.id);
        assertEquals(9, held.bookList.get(2).header.id);
    }

    @Test
    public void aLoadMorePagesRowsAreInsertedAfterTheShownOnes() {
        ProtocolData data = ProtocolData.getInstance();
        BookStoreChannelAdapter<BookListItem> adapter = new BookStoreChannelAdapter<>(RuntimeEnvironment.getApplication());
        ArrayList<BookListItem> rows = new ArrayList<>();
        BookListItem.addBookListsWithFlag(rows, lists(data, 7), false);
        adapter.setDataArray(rows);
        int shown = adapter.getItemCount();
        int[] inserted = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        ArrayList<BookListItem> more = new ArrayList<>();
        BookListItem.addBookListsWithFlag(more, lists(data, 8), true);
        adapter.addDataArray(more);
        assertEquals(shown, inserted[0]);
        assertEquals(more.size(), inserted[1]);
    }

    @Test
    public void theLargeFirstBookOfAnA16ListComingIntoViewOpensNothing() {
        ProtocolData data = ProtocolData.getInstance();
        ProtocolData.BookListViewDto list = lists(data, 5).get(0);
        list.header.style = BookListItem.STYLE_A16;
        list.books = new ArrayList<>();
        for (long id : new long[]{1001, 1002}) {
            ProtocolData.BookInfoViewDto book = data.new BookInfoViewDto();
            book.bookId = id;
            book.title = "Book " + id;
            book.href = "ndaction:readbyte(" + id + ")";
            list.books.add(book);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BookStoreA16ViewHolder holder = new BookStoreA16ViewHolder(activity);
        activity.setContentView(holder.itemView);
        ArrayList<BookListItem> rows = new ArrayList<>();
        BookListItem.addBookList(rows, list);
        holder.bindData(rows.get(1), 1);

        ArrayList<String> opened = new ArrayList<>();
        ActionDispatcher.ActionHandler held = ActionDispatcher.getHandler();
        ActionDispatcher.setHandler(new ActionDispatcher.ActionHandler() {
            public void execute(Activity activity, String url) {
                opened.add(url);
            }

            public void executeWithCallback(Activity activity, String url, NdActionHandler handler) {
                opened.add(url);
            }
        });
        try {
            // the list shows its first book large; seen, not tapped, it opens no book page
            holder.expose();
            assertEquals("[]", opened.toString());
        } finally {
            ActionDispatcher.setHandler(held);
        }
    }

    private static ArrayList<ProtocolData.BookListViewDto> lists(ProtocolData data, int... ids) {
        ArrayList<ProtocolData.BookListViewDto> lists = new ArrayList<>();
        for (int id : ids) {
            ProtocolData.BookListViewDto list = data.new BookListViewDto();
            list.header = data.new BookListHeaderInfoDto();
            list.header.id = id;
            list.header.style = BookListItem.STYLE_A1;
            lists.add(list);
        }
        return lists;
    }
}
