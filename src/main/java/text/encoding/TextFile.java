package text.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/** A text file read line by line in the encoding given by its data code (ChapterOffsetReader.CHARSETS). */
public class TextFile extends RandomAccessFile {
    public String path;
    public int code = -1;

    public TextFile(String path, String mode) throws IOException {
        super(path, mode);
        this.path = path;
    }

    /** A code outside ChapterOffsetReader.CHARSETS means: detect it from the file. */
    public void setReadMode(int code) {
        this.code = code;
    }

    /** The file's length, also once closed: the splitter asks for it after ChapterParser closed the file. */
    public long getLength() throws IOException {
        return new java.io.File(path).length();
    }

    /** The next line (without its line end), at most maxBytes bytes of it; null at the end of the file. */
    public String readBlock(long maxBytes) throws IOException {
        if (code < 0 || code >= ChapterOffsetReader.CHARSETS.length) {
            code = ChapterOffsetReader.getTxtDataCode(path);
        }
        boolean wide = code == ChapterOffsetReader.CODE_UTF16LE || code == ChapterOffsetReader.CODE_UTF16BE;
        if (wide && getFilePointer() == 0 && length() >= 2) {
            seek(2);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] unit = new byte[wide ? 2 : 1];
        boolean any = false;
        while (out.size() < maxBytes) {
            int n = read(unit);
            if (n < unit.length) {
                break;
            }
            any = true;
            int ch = wide ? (code == ChapterOffsetReader.CODE_UTF16LE ? (unit[0] & 0xff) | (unit[1] & 0xff) << 8
                    : (unit[1] & 0xff) | (unit[0] & 0xff) << 8) : unit[0] & 0xff;
            if (ch == '\n') {
                break;
            }
            if (ch != '\r') {
                out.write(unit);
            }
        }
        if (!any) {
            return null;
        }
        String line = new String(out.toByteArray(), Charset.forName(ChapterOffsetReader.CHARSETS[code]));
        return line.startsWith("\uFEFF") ? line.substring(1) : line;
    }
}
