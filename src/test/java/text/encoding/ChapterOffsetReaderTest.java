package text.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import reader.page.PageItem;

/** A local TXT book read the way the reader opens it: encoding detected, paragraphs with file offsets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterOffsetReaderTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String write(String name, byte[] bytes) throws Exception {
        File f = dir.newFile(name);
        Files.write(f.toPath(), bytes);
        return f.getAbsolutePath();
    }

    @Test
    public void gbkTextIsSplitIntoParagraphsWithByteOffsets() throws Exception {
        String text = "第一章 开始\r\n他说：你好。\r\n\r\nThe end";
        String path = write("book.txt", text.getBytes(Charset.forName("GBK")));
        assertEquals(ChapterOffsetReader.CODE_GBK, ChapterOffsetReader.getTxtDataCode(path));

        ChapterOffsetReader reader = new ChapterOffsetReader(path, 0);
        ArrayList<TextParagraphs.TextParagraph> paras = TextParagraphs.parse(reader);
        assertEquals(4, paras.size());
        assertEquals("他说：你好。\r\n", paras.get(1).text.toString());
        assertEquals(13, paras.get(1).startOffset);   // "第一章 开始\r\n" is 13 GBK bytes
        assertEquals(27, paras.get(1).endOffset);
        assertEquals("The end", paras.get(3).text.toString());

        // reopening at a saved offset inside the second paragraph, the way the page generator finds it:
        // one step back, then the window [previous, next) holding the offset
        reader.seek(19, true);
        reader.movePrevious();
        long prev = reader.getLocation();
        reader.moveNext();
        assertEquals(13, prev);
        assertEquals(27, reader.getLocation());
        reader.seek(19, true);
        ReadElement rest = reader.readElement();   // a page starting inside the paragraph
        assertEquals("你好。\r\n", rest.getText());
        assertEquals(19, rest.getLocation(0));
        assertEquals(21, rest.getLocation(1));
        reader.movePrevious();
        reader.movePrevious();
        assertEquals(0, reader.getLocation());
        reader.close();
    }

    @Test
    public void utf8BomIsSkippedAndEndItemsFollowTheText() throws Exception {
        byte[] body = "Ünïcode line\nlast".getBytes("UTF-8");
        byte[] bytes = new byte[body.length + 3];
        bytes[0] = (byte) 0xEF; bytes[1] = (byte) 0xBB; bytes[2] = (byte) 0xBF;
        System.arraycopy(body, 0, bytes, 3, body.length);
        String path = write("u.txt", bytes);

        ChapterOffsetReader reader = new ChapterOffsetReader(path, 0);
        reader.onPageItemsBuilt(Collections.singletonList(new PageItem(10, "--CHAPTER_END--", null)));
        reader.seek(0, true);
        ReadElement first = reader.readElement();
        assertEquals("Ünïcode line\n", first.getText());
        assertEquals(0, first.getLocation(0));   // the mark belongs to the first paragraph
        assertEquals(5, first.getLocation(1)); // 'Ü' takes two bytes
        assertEquals("last", reader.readElement().getText());
        assertEquals(10, reader.readElement().type);
        assertNull(reader.readElement());
        reader.close();
    }
}
