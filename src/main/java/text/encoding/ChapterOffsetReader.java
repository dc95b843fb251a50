package text.encoding;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import com.tormelin.changdulib.parser.umd.UmdBook;

import reader.page.PageItem;

/**
 * Reads a chapter's text file paragraph by paragraph (a paragraph ends with a line feed), keeping the
 * file offset of every character; after the text it hands out the chapter's end items as elements.
 * Locations are byte offsets in the file.
 */
public class ChapterOffsetReader implements Closeable {
    /** Text encodings by data code (see getTxtDataCode). */
    public static final String[] CHARSETS = {"GBK", "UTF-8", "UTF-16LE", "UTF-16BE"};
    public static final int CODE_GBK = 0;
    public static final int CODE_UTF8 = 1;
    public static final int CODE_UTF16LE = 2;
    public static final int CODE_UTF16BE = 3;

    public static int readMode;
    public static int offsetMode;
    public static int txtDataCode = -1;

    public String filePath;
    public long chapterIndex;
    public RandomAccessFile file;
    public int code = -1;
    public Charset charset;
    public int unit = 1;
    /** Length of the byte-order mark. */
    public long start;
    public long size;
    public long position;
    public List<PageItem> pageItems = new ArrayList<>();
    public int itemIndex;
    /** Where paragraphIndex last counted to, and the line feeds before it. */
    public long countedTo;
    public int countedIndex;

    public ChapterOffsetReader(String filePath, long chapterIndex) {
        this.filePath = filePath;
        this.chapterIndex = chapterIndex;
    }

    public static void setReadMode(int mode) {
        readMode = mode;
    }

    public static void setOffsetMode(int mode) {
        offsetMode = mode;
    }

    /** Detects the encoding of a text file from its byte-order mark or its first 4 KB: a CODE_ value. */
    public static int getTxtDataCode(String path) throws IOException {
        byte[] head = new byte[4096];
        int n;
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            n = f.read(head, 0, head.length);
        }
        if (n <= 0) {
            return CODE_UTF8;
        }
        if (n >= 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF) {
            return CODE_UTF8;
        }
        if (n >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
            return CODE_UTF16LE;
        }
        if (n >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) {
            return CODE_UTF16BE;
        }
        // a multi-byte sequence cut by the end of the sample does not count against UTF-8
        int end = n;
        for (int back = 1; back <= 3 && n - back >= 0; back++) {
            int b = head[n - back] & 0xff;
            if ((b & 0xC0) == 0xC0) {
                end = n - back;
                break;
            }
            if ((b & 0x80) == 0) {
                break;
            }
        }
        try {
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(head, 0, end));
            return CODE_UTF8;
        } catch (CharacterCodingException e) {
            return CODE_GBK;
        }
    }

    public void load() throws IOException {
        if (file != null) {
            return;
        }
        String path = textPath();
        code = getTxtDataCode(path);
        charset = Charset.forName(CHARSETS[code]);
        unit = code == CODE_UTF16LE || code == CODE_UTF16BE ? 2 : 1;
        file = new RandomAccessFile(path, "r");
        size = file.length();
        start = 0;
        if (size >= 3 && code == CODE_UTF8) {
            byte[] bom = new byte[3];
            file.readFully(bom);
            if ((bom[0] & 0xff) == 0xEF && (bom[1] & 0xff) == 0xBB && (bom[2] & 0xff) == 0xBF) {
                start = 3;
            }
        } else if (unit == 2 && size >= 2) {
            start = 2;
        }
        position = 0;
    }

    /**
     * The file the text is read from: the book file, except for a text UMD, whose chapter chapterIndex (between
     * two of its chapter offsets in the UTF-16 text UmdBook.writeChapter writes out) is written to a file of its own.
     */
    public String textPath() throws IOException {
        String lower = filePath.toLowerCase();
        if (lower.endsWith(".htm") || lower.endsWith(".html")) {
            return htmlTextPath();
        }
        if (!lower.endsWith(".umd")) {
            return filePath;
        }
        File out = new File(System.getProperty("java.io.tmpdir"), new File(filePath).getName() + "." + chapterIndex + ".txt");
        if (out.lastModified() < new File(filePath).lastModified()) {
            UmdBook book = new UmdBook();
            File whole = new File(out.getPath() + ".all.txt");
            whole.delete();
            try {
                if (!book.load(filePath) || !book.writeChapter(whole.getPath(), (int) chapterIndex) || !whole.exists()) {
                    throw new IOException("no text in " + filePath);
                }
            } catch (java.util.zip.DataFormatException e) {
                throw new IOException(e);
            }
            byte[] text = Files.readAllBytes(whole.toPath());
            whole.delete();
            int[] offsets = book.offsets == null ? new int[0] : book.offsets;
            // the written text starts with its 2-byte byte-order mark; the offsets count from after it
            int from = chapterIndex < offsets.length ? 2 + offsets[(int) chapterIndex] : 2;
            int to = chapterIndex + 1 < offsets.length ? 2 + offsets[(int) chapterIndex + 1] : text.length;
            from = Math.min(from, text.length);
            byte[] chapter = Arrays.copyOfRange(text, from, Math.max(from, Math.min(to, text.length)));
            try (RandomAccessFile f = new RandomAccessFile(out, "rw")) {
                f.setLength(0);
                f.write(new byte[]{(byte) 0xFF, (byte) 0xFE});
                f.write(chapter);
            }
        }
        return out.getPath();
    }

    /**
     * An HTML page's text, written (UTF-8) to a file of its own: its tags and text runs go through HtmlTagParser
     * (a line break for br, p, headings and list items, entities decoded, white space kept in pre only); the head,
     * scripts and styles are no text, and blank lines are dropped.
     */
    public String htmlTextPath() throws IOException {
        File out = new File(System.getProperty("java.io.tmpdir"), new File(filePath).getName() + ".txt");
        if (out.lastModified() >= new File(filePath).lastModified()) {
            return out.getPath();
        }
        char[] html = new String(Files.readAllBytes(new File(filePath).toPath()), CHARSETS[getTxtDataCode(filePath)]).toCharArray();
        StringBuilder text = new StringBuilder();
        boolean pre = false;
        String skipUntil = null;
        int i = 0;
        while (i < html.length) {
            boolean tag = html[i] == '<';
            int end = i + 1;
            while (end < html.length && html[end - (tag ? 1 : 0)] != (tag ? '>' : '<')) {
                end++;
            }
            String token = new String(html, i, end - i).toLowerCase();
            if (skipUntil != null) {
                if (tag && token.startsWith(skipUntil)) {
                    skipUntil = null;
                }
            } else if (tag && (token.startsWith("<head") || token.startsWith("<script") || token.startsWith("<style"))) {
                skipUntil = "</" + token.substring(1).split("[\\s>]")[0];
            } else {
                HtmlTagParser part = new HtmlTagParser(tag ? HtmlTagParser.TYPE_TAG : HtmlTagParser.TYPE_TEXT, html, i, end, pre);
                pre = tag ? part.isPreformatted() || (pre && !token.startsWith("</pre")) : pre;
                text.append(part.getReplacement());
            }
            i = end;
        }
        StringBuilder lines = new StringBuilder();
        for (String line : text.toString().split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.append(line.trim()).append('\n');
            }
        }
        try (RandomAccessFile f = new RandomAccessFile(out, "rw")) {
            f.setLength(0);
            f.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
            f.write(lines.toString().getBytes(StandardCharsets.UTF_8));
        }
        return out.getPath();
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }

    public String getFileName() {
        return new File(filePath).getName();
    }

    public long getSize() throws IOException {
        load();
        return size;
    }

    public long getLocation() {
        return position;
    }

    /** The items shown after the chapter text; read after the last paragraph. */
    public void onPageItemsBuilt(List<PageItem> items) {
        pageItems = items == null ? new ArrayList<PageItem>() : items;
    }

    /**
     * Moves to offset (a paragraph continues from there, as when a page starts inside it); with reset,
     * the end items are handed out again from the first.
     */
    public void seek(long offset, boolean reset) throws IOException {
        load();
        if (reset) {
            itemIndex = 0;
        }
        if (offset < 0) {
            offset = 0;
        }
        if (offset > size) {
            offset = size;
        }
        position = offset - offset % unit;
    }

    public void moveNext() throws IOException {
        load();
        if (position < size) {
            position = paragraphEnd(position);
        } else if (itemIndex < pageItems.size()) {
            itemIndex++;
        }
    }

    public void movePrevious() throws IOException {
        load();
        if (position >= size && itemIndex > 0) {
            itemIndex--;
            return;
        }
        if (position <= 0) {
            return;
        }
        position = paragraphStart(position - unit);
    }

    /** The paragraph at the current location (then moves past it), an end item, or null at the end. */
    public ReadElement readElement() throws IOException {
        load();
        if (position < size) {
            long from = position;
            long to = paragraphEnd(from);
            // the byte-order mark is not text; the first paragraph still starts at offset 0
            long textFrom = Math.max(from, start);
            byte[] bytes = new byte[(int) (to - textFrom)];
            file.seek(textFrom);
            file.readFully(bytes);
            position = to;
            String text = new String(bytes, charset);
            long[] locations = locate(bytes, text, textFrom);
            locations[0] = from;
            return new ReadElement(ReadElement.TYPE_TEXT, text, locations, null);
        }
        if (itemIndex < pageItems.size()) {
            PageItem item = pageItems.get(itemIndex++);
            return new ReadElement(item.type, item.text, new long[]{size}, item.data);
        }
        return null;
    }

    /** File offset of each character of text (decoded from bytes read at from), and the end offset. */
    public final long[] locate(byte[] bytes, String text, long from) {
        long[] locations = new long[text.length() + 1];
        int b = 0;
        int c = 0;
        while (c < text.length() && b < bytes.length) {
            locations[c] = from + b;
            int lead = bytes[b] & 0xff;
            int len;
            if (unit == 2) {
                len = 2;
            } else if (code == CODE_UTF8) {
                len = lead < 0x80 ? 1 : lead >= 0xF0 ? 4 : lead >= 0xE0 ? 3 : lead >= 0xC0 ? 2 : 1;
                if (len == 4 && c + 1 < text.length()) {
                    // a supplementary character is two chars in the string
                    locations[++c] = from + b;
                }
            } else {
                len = lead < 0x80 ? 1 : 2;
            }
            b += len;
            c++;
        }
        for (; c <= text.length(); c++) {
            locations[c] = from + Math.min(b, bytes.length);
        }
        return locations;
    }

    public final boolean isLineFeed(byte[] buf, int i) {
        if (unit == 1) {
            return buf[i] == '\n';
        }
        return code == CODE_UTF16LE ? buf[i] == '\n' && buf[i + 1] == 0 : buf[i] == 0 && buf[i + 1] == '\n';
    }

    /**
     * The chapter's paragraph that holds the file offset, from 0 (every line of the file counts, the chapter's title
     * line too): the line feeds before it, counted on from (or back to) the offset asked last.
     */
    public final int paragraphIndex(long offset) throws IOException {
        load();
        long p = Math.max(start, Math.min(countedTo, offset));
        long to = Math.max(start, Math.max(countedTo, offset));
        int feeds = 0;
        byte[] buf = new byte[8192];
        while (p < to) {
            file.seek(p);
            int n = file.read(buf, 0, (int) Math.min(buf.length, to - p));
            n -= n % unit;
            if (n <= 0) {
                break;
            }
            for (int i = 0; i < n; i += unit) {
                feeds += isLineFeed(buf, i) ? 1 : 0;
            }
            p += n;
        }
        countedIndex += offset >= countedTo ? feeds : -feeds;
        countedTo = offset;
        return countedIndex;
    }

    /** Offset just past the line feed that ends the paragraph starting at or holding from (or the file end). */
    public final long paragraphEnd(long from) throws IOException {
        byte[] buf = new byte[8192];
        long p = from;
        while (p < size) {
            file.seek(p);
            int n = file.read(buf, 0, (int) Math.min(buf.length, size - p));
            if (n <= 0) {
                break;
            }
            n -= n % unit;
            for (int i = 0; i + unit <= n; i += unit) {
                if (isLineFeed(buf, i)) {
                    return p + i + unit;
                }
            }
            if (n == 0) {
                break;
            }
            p += n;
        }
        return size;
    }

    /** Start of the paragraph that holds the byte at offset at. */
    public final long paragraphStart(long at) throws IOException {
        byte[] buf = new byte[8192];
        long p = at;
        while (p > 0) {
            long from = Math.max(0, p - buf.length);
            from += (p - from) % unit;
            int n = (int) (p - from);
            file.seek(from);
            file.readFully(buf, 0, n);
            for (int i = n - unit; i >= 0; i -= unit) {
                if (isLineFeed(buf, i)) {
                    return from + i + unit;
                }
            }
            p = from;
        }
        return 0;
    }
}
