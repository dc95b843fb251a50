package text.encoding;

import java.io.IOException;

/** Reads the little-endian numbers and raw bytes of a book file at a movable position. */
public class BinaryReader extends FileByteReader {
    public BinaryReader(String path) throws IOException {
        super(path);
    }

    public static BinaryReader open(String path) throws IOException {
        return new BinaryReader(path);
    }

    public long position() throws IOException {
        return input.getFilePointer();
    }

    public void skip(int count) throws IOException {
        input.seek(input.getFilePointer() + count);
    }

    public void read(byte[] buffer) throws IOException {
        input.readFully(buffer);
    }

    public int readInt() throws IOException {
        return Integer.reverseBytes(input.readInt());
    }

    public short readShort() throws IOException {
        return Short.reverseBytes(input.readShort());
    }
}
