package app.chapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import storage.PathUtils;

/** An EPUB made here opened as the chapter loader opens it: metadata, nested chapters, the chapters' text files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpubParserTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void release() {
        EpubParser.release();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private File makeEpub() throws Exception {
        File f = dir.newFile("river.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<container xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                    + "<rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<package xmlns=\"http://www.idpf.org/2007/opf\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                    + "<metadata><dc:title>River</dc:title><dc:creator>Ann Lee</dc:creator><dc:identifier>id-7</dc:identifier></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\"/><item id=\"c1\" href=\"one.xhtml\"/><item id=\"c2\" href=\"two.xhtml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/toc.ncx", "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\"><navMap>"
                    + "<navPoint><navLabel><text>Part One</text></navLabel><content src=\"one.xhtml\"/>"
                    + "<navPoint><navLabel><text>Spring</text></navLabel><content src=\"one.xhtml#s\"/></navPoint></navPoint>"
                    + "<navPoint><navLabel><text>Part Two</text></navLabel><content src=\"two.xhtml\"/></navPoint></navMap></ncx>");
            put(zip, "OEBPS/one.xhtml", "<html><body><p>Water runs.</p></body></html>");
            put(zip, "OEBPS/two.xhtml", "<html><body><p>Stones stay.</p></body></html>");
            put(zip, "../escape.txt", "outside");
        }
        return f;
    }

    @Test
    public void bookGivesMetadataNestedChaptersAndUnpackedFiles() throws Exception {
        File f = makeEpub();
        EpubBook book = EpubParser.parse(f.getAbsolutePath());
        assertEquals("River", book.getGroup().getTitle());
        assertEquals("id-7", book.getGroup().getKey());
        assertEquals(3, book.getCount());
        assertEquals("Spring", book.getItem(1).getId());
        assertEquals(2, book.getItem(1).getLevel());
        assertEquals("/OEBPS/one.xml", book.getItem(1).getPath());
        assertTrue(book.isExpandable(0));
        assertEquals(0, book.getParentPosition(1));
        assertNull(book.getItem(3));

        String chapter = PathUtils.normalize(EpubParser.TEMP_DIR + book.getCurrentName() + book.getItem(2).getPath());
        assertEquals("Stones stay.", new String(Files.readAllBytes(new File(chapter).toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(PathUtils.normalize(EpubParser.TEMP_DIR + "escape.txt")).exists());
    }

    @Test
    public void emptyOrMissingFileGivesNoBook() throws Exception {
        assertNull(EpubParser.parse(dir.newFile("empty.epub").getAbsolutePath()));
        assertNull(EpubParser.parse(new File(dir.getRoot(), "missing.epub").getAbsolutePath()));
    }
}
