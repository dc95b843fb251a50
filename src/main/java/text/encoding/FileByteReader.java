package text.encoding;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads the raw bytes of a file from a chosen offset. */
public class FileByteReader {
    public RandomAccessFile input;

    public FileByteReader(String path) throws IOException {
        input = new RandomAccessFile(path, "r");
    }

    public void seek(long offset) throws IOException {
        input.seek(offset);
    }

    public void close() throws IOException {
        input.close();
    }
}
