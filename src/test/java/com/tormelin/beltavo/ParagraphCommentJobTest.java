package com.tormelin.beltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import app.session.model.LoginService;
import com.tormelin.extend.HttpHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A comment written on a chapter's third paragraph from the paragraph comment screen (31001) is listed afterwards:
 * the chapter's commented paragraphs (31002, which the reader asks for its badges) count it, and the paragraph's
 * page (31003, the reader's comment popup) shows it. One written from the reader goes to the paragraph pressed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ParagraphCommentJobTest extends PhoneTestBase {

    private static <T> T fetch(Class<T> type, int action, int paragraph) {
        return fetch(type, action, paragraph, "1001");
    }

    private static <T> T fetch(Class<T> type, int action, int paragraph, String book) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", book);
        writer.append("ChapterId", book + "001");
        if (paragraph >= 0) {
            writer.append("PIndex", paragraph);
            writer.append("pi", 1);
            writer.append("ps", 10);
        }
        return HttpRequestFactory.<T>create(HttpHelper.Companion).setDataClass(type).setUrl(writer.url(action))
                .setSync(true).get();
    }

    @Test
    public void aCommentOnAParagraphIsListedAfterwards() throws Exception {
        startOnServer();
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeltaVoActivity.class)
                .putExtra(BeltaVoActivity.CONTENT_KEY, "The garden froze in one night.")
                .putExtra(BeltaVoActivity.BOOK_ID_KEY, "1001")
                .putExtra(BeltaVoActivity.CHAPTER_ID_KEY, "1001001")
                .putExtra(BeltaVoActivity.PARA_INDEX_KEY, 2);
        BeltaVoActivity screen = Phone.fromMain(() -> Robolectric.buildActivity(BeltaVoActivity.class, intent).setup().get());
        onMain(() -> screen.sendComment("So cold a line"));
        assertTrue(poll(screen::isFinishing));

        ProtocolData.Response_31002 chapter = fetch(ProtocolData.Response_31002.class, 31002, -1);
        assertEquals(2, chapter.items.get(0).pIndex);
        assertEquals(1, chapter.items.get(0).commentCount);
        ProtocolData.Response_31003 page = fetch(ProtocolData.Response_31003.class, 31003, 2);
        assertEquals("So cold a line", page.commentData.get(0).content);
        assertEquals("Reader", page.commentData.get(0).nick);
        assertEquals(1, page.pageInfo.recordNum);
    }

    /** The reader's long press lands on the chapter's second paragraph (its file's title line is paragraph 0). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCommentFromTheReaderIsListedUnderItsParagraph() throws Exception {
        launchOn("stubs/phone/scripts/input/store-paragraph-comment");
        phone.run(Arrays.asList("wait 3000", "waitfor btn_next", "tap btn_next", "longtap text_draw", "wait 1000", "tap Label para comment", "wait 3000",
                "type editText_content The wind knows", "tap para_send", "wait 3000"));
        ProtocolData.Response_31002 chapter = fetch(ProtocolData.Response_31002.class, 31002, -1, "1004");
        assertEquals(1, chapter.items.get(0).pIndex);
    }
}
