package book;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Cursor over a UMD book file: the signature is read as big-endian shorts, the numbers of the
 * blocks as little-endian, and text as UTF-16LE. Ranges of it are copied out to files.
 */
public class ImageWriter {
    public RandomAccessFile file;

    public boolean open(String path) {
        close();
        try {
            file = new RandomAccessFile(path, "r");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void close() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            file = null;
        }
    }

    /** whence 0 is from the start of the file, 1 from the current position. */
    public void seek(long offset, int whence) throws IOException {
        file.seek(whence == 0 ? offset : file.getFilePointer() + offset);
    }

    public int getPosition() throws IOException {
        return (int) file.getFilePointer();
    }

    public byte readByte() throws IOException {
        return file.readByte();
    }

    public byte readTag() throws IOException {
        return file.readByte();
    }

    public byte peekTag() throws IOException {
        long position = file.getFilePointer();
        int tag = file.read();
        file.seek(position);
        return (byte) tag;
    }

    public int readUnsignedShort() throws IOException {
        return file.readUnsignedShort();
    }

    public short readShort() throws IOException {
        return Short.reverseBytes(file.readShort());
    }

    public int readInt() throws IOException {
        return Integer.reverseBytes(file.readInt());
    }

    public void readBytes(int length, byte[] buffer) throws IOException {
        file.readFully(buffer, 0, length);
    }

    public String readString(int length) throws IOException {
        byte[] data = new byte[Math.max(length, 0)];
        file.readFully(data);
        return new String(data, StandardCharsets.UTF_16LE);
    }

    /** Copies length bytes from the current position into a new file at path. */
    public void copyTo(String path, int length) throws IOException {
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(path)) {
            int remaining = length;
            while (remaining > 0) {
                int count = file.read(buffer, 0, Math.min(buffer.length, remaining));
                if (count < 0) {
                    break;
                }
                out.write(buffer, 0, count);
                remaining -= count;
            }
        }
    }

    public void writeTo(String path, int length) throws IOException {
        copyTo(path, length);
    }
}
