package com.tormelin.netprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.elements.Card_Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Response bytes in the NetReader format, parsed the way the data resolver makes a response. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class ResponseParsingTest {

    /** Writes values as NetReader reads them; record() wraps what its body writes. */
    static class Out {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        Out i(int v) throws IOException { out.writeInt(v); return this; }

        Out l(long v) throws IOException { out.writeLong(v); return this; }

        Out s(String v) throws IOException {
            byte[] b = v.getBytes(StandardCharsets.UTF_8);
            out.writeInt(b.length);
            out.write(b);
            return this;
        }

        Out record(Out body) throws IOException {
            byte[] b = body.bytes.toByteArray();
            out.writeInt(b.length);
            out.write(b);
            return this;
        }

        byte[] done() { return bytes.toByteArray(); }
    }

    /** As ChangduNdDataResolver.parser builds an inner response class. */
    private static <T> T resolve(Class<T> clazz, byte[] bytes) throws Exception {
        return clazz.getConstructor(ProtocolData.class, byte[].class).newInstance(ProtocolData.getInstance(), bytes);
    }

    @Test
    public void responseWithNestedObjectAndArraysIsRead() throws Exception {
        Out body = new Out()
                .i(1).record(new Out().s("head.png").s("reader"))          // uInfo, the rest of its fields left out
                .s("Recently read")
                .i(2)
                .record(new Out().s("Book A").s("a.jpg").s("ndaction:a").l(7L).s("field the client doesn't know"))
                .record(new Out().s("Book B").s("b.jpg").s("ndaction:b"));
        byte[] bytes = new Out().i(10000).s("").i(1).record(body).done();

        ProtocolData.Response_121 r = resolve(ProtocolData.Response_121.class, bytes);

        assertTrue(r.isSuccess());
        assertEquals("reader", r.uInfo.nick);
        assertEquals("Recently read", r.recentBookTitle);
        assertEquals(2, r.recentBooks.size());
        assertEquals("ndaction:a", r.recentBooks.get(0).href);
        assertEquals(7L, r.recentBooks.get(0).bookId);
        assertEquals("Book B", r.recentBooks.get(1).bookName);
        assertEquals(0, r.assetItems.size());
    }

    @Test
    public void errorResultReachesTheCallerWithoutABody() throws Exception {
        byte[] bytes = new Out().i(BaseNdData.ERROR_RELOGIN).s("please log in again")
                .i(1).record(new Out().i(1).record(new Out().s("x").s("y"))).done();

        ProtocolData.Response_121 r = resolve(ProtocolData.Response_121.class, bytes);

        assertFalse(r.isSuccess());
        assertEquals(BaseNdData.ERROR_RELOGIN, r.resultState);
        assertEquals("please log in again", r.errMsg);
        assertNull(r.uInfo);
    }

    @Test
    public void topTextCellCodesTwoAndThreeAreCategoryAndDetail() {
        assertEquals(NdDataConst.TopTxtCellType.CATEGORY, NdDataConst.TopTxtCellType.toCellType(2));
        assertEquals(NdDataConst.TopTxtCellType.DETAIL, NdDataConst.TopTxtCellType.toCellType(3));
    }

    @Test
    public void typeFourCardItemsAreBookEntries() throws Exception {
        Out bytes = new Out().i(10000).s("").s("Picks").s("More");
        bytes.out.writeByte(1);                                    // showMore
        bytes.s("ndaction:more").i(4).i(1).record(new Out().l(148L).s("c.jpg").s("Book").s("Author").s("Intro"));
        ProtocolData.Card card = ProtocolData.getInstance().new Card();

        new Card_Parser().parse(new NetReader(bytes.done()), card);

        assertEquals(1, card.items.size());
        assertEquals("Book", ((ProtocolData.CardBaseItem4) card.items.get(0)).name);
    }
}
