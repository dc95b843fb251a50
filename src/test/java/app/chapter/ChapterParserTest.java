package app.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import text.encoding.ChapterOffsetReader;
import text.encoding.TextFile;

/** A TXT book with no table of contents split into chapters by its title lines (the "smart split" job). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterParserTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private TextFile write(String text) throws Exception {
        File f = dir.newFile();
        Files.write(f.toPath(), text.getBytes(Charset.forName("GBK")));
        return new TextFile(f.getAbsolutePath(), "r");
    }

    @Test
    public void titleLinesBecomeChaptersAtTheirByteOffsets() throws Exception {
        String head = "序言\r\n很久以前。\r\n";
        String one = "第一章 出发\r\n他走了很远的路。\r\n";
        String text = head + one + "第二章 归来\r\n他又回来了。\r\n第二部分说明\r\n";
        ArrayList<ChapterParser.ChapterEntry> chapters = new ChapterParser(write(text), ChapterOffsetReader.CODE_GBK).parseChapters();
        assertEquals(3, chapters.size());
        assertEquals("序言", chapters.get(0).title);
        assertEquals("第一章 出发", chapters.get(1).line);
        assertEquals(head.getBytes(Charset.forName("GBK")).length, chapters.get(1).position);
        assertEquals((head + one).getBytes(Charset.forName("GBK")).length, chapters.get(2).position);
    }

    @Test
    public void proseGivesNoChaptersAndACancelledScanGivesNone() throws Exception {
        assertTrue(new ChapterParser(write("他走了很远的路。\r\n他又回来了。\r\n"), ChapterOffsetReader.CODE_GBK).parseChapters().isEmpty());
        ChapterParser cancelled = new ChapterParser(write("第一章 出发\r\n"), ChapterOffsetReader.CODE_GBK);
        cancelled.setCancelled(true);
        assertNull(cancelled.parseChapters());
    }
}
