package com.tormelin.changdulib.parser.umd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Deflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.umd.BookParser;

/** A UMD text book made here, opened the way the reader opens one: title, chapter list and offsets, text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmdBookTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static byte[] le(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static void field(ByteArrayOutputStream out, int type, byte[] data) {
        out.write('#');
        out.write(type);
        out.write(0);
        out.write(0);
        out.write(data.length + 5);
        out.write(data, 0, data.length);
    }

    private static void block(ByteArrayOutputStream out, int id, byte[] data) {
        out.write('$');
        out.write(le(id), 0, 4);
        out.write(le(data.length + 9), 0, 4);
        out.write(data, 0, data.length);
    }

    private File makeUmd() throws Exception {
        return makeUmd("Chapter One\u2029Waves.\u2029Chapter Two\u2029Sand.");
    }

    private File makeUmd(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, (byte) 0x9b, (byte) 0x9a, (byte) 0xde}, 0, 4);
        field(out, 1, new byte[]{1, 0, 1});
        field(out, 6, "Sea Book".getBytes(StandardCharsets.UTF_16LE));
        byte[] utf16 = text.getBytes(StandardCharsets.UTF_16LE);
        field(out, 131, le(7));
        ByteArrayOutputStream offsets = new ByteArrayOutputStream();
        offsets.write(le(0), 0, 4);
        offsets.write(le(text.indexOf("Chapter Two") * 2), 0, 4);
        block(out, 7, offsets.toByteArray());
        field(out, 132, le(8));
        ByteArrayOutputStream titles = new ByteArrayOutputStream();
        for (String title : new String[]{"One", "Two"}) {
            byte[] b = title.getBytes(StandardCharsets.UTF_16LE);
            titles.write(b.length);
            titles.write(b, 0, b.length);
        }
        block(out, 8, titles.toByteArray());
        Deflater deflater = new Deflater();
        deflater.setInput(utf16);
        deflater.finish();
        byte[] packed = new byte[utf16.length + 64];
        int n = deflater.deflate(packed);
        deflater.end();
        byte[] chunk = new byte[n];
        System.arraycopy(packed, 0, chunk, 0, n);
        block(out, 9, chunk);
        File f = dir.newFile("sea.umd");
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }

    @Test
    public void textBookGivesTitleChaptersOffsetsAndText() throws Exception {
        File f = makeUmd();
        BookParser book = BookParser.open(f.getAbsolutePath());
        assertEquals("Sea Book", book.parser.getTitle());
        assertEquals(BookFile.BookType.BookType_Text, book.parser.getType());
        assertEquals(2, book.getSectionCount());
        assertEquals("One", book.getChapters().get(0).getTitle());
        assertEquals("Two", book.getChapters().get(1).getTitle());
        assertEquals(1, book.getChapters().indexOf("Two"));
        assertEquals(38, book.getChapterOffsets()[1]);

        File txt = new File(dir.getRoot(), "sea.txt");
        assertTrue(book.parser.writeChapter(txt.getAbsolutePath(), 0));
        String written = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_16);
        assertEquals("Chapter One\nWaves.\nChapter Two\nSand.", written);
    }

    @Test
    public void repetitiveTextIsWrittenWhole() throws Exception {
        StringBuilder waves = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            waves.append("Waves.");
        }
        File f = makeUmd("Chapter One\u2029" + waves + "\u2029Chapter Two\u2029Sand.");
        BookParser book = BookParser.open(f.getAbsolutePath());
        File txt = new File(dir.getRoot(), "sea.txt");
        assertTrue(book.parser.writeChapter(txt.getAbsolutePath(), 0));
        String written = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_16);
        assertEquals("Chapter One\n" + waves + "\nChapter Two\nSand.", written);
    }

    @Test
    public void fileWithoutSignatureIsNoBook() throws Exception {
        File f = dir.newFile("plain.umd");
        Files.write(f.toPath(), "just text".getBytes(StandardCharsets.US_ASCII));
        assertFalse(new UmdBook().load(f.getAbsolutePath()));
        assertEquals(0, ChapterExporter.detectType(f.getAbsolutePath(), new UmdBook()));
        assertEquals(0, ChapterExporter.detectType(new File(dir.getRoot(), "missing.umd").getAbsolutePath(), new UmdBook()));
    }
}
