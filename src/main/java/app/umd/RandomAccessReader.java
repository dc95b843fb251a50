/*
 * Reads a binary file through one RandomAccessFile: single bytes, little-endian shorts and ints,
 * byte-swapped strings, and raw byte ranges copied to another file. open replaces any file already
 * held, and most reads return 0 instead of failing while no file is open. Every read advances the
 * shared file pointer, which seek and peekByte move explicitly.
 */
package app.umd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessReader {
    public RandomAccessFile file = null;

    public void close() throws IOException {
        if (this.file != null) {
            this.file.close();
            this.file = null;
        }
    }

    public int getPosition() throws IOException {
        return this.file != null ? (int)this.file.getFilePointer() : 0;
    }

    /**
     * Closes any earlier file first; a path that cannot be opened throws FileNotFoundException
     * rather than returning false.
     */
    public boolean open(String path) throws IOException {
        this.close();
        this.file = new RandomAccessFile(path, "r");
        return true;
    }

    public byte peekByte() throws IOException {
        byte value = this.readNextByte();
        // Steps back one byte relative to the current position so the next read sees the same
        // value again.
        this.seek(-1L, 1);
        return value;
    }

    public byte readByte() throws IOException {
        // End of file makes read() return -1, which casts to the same byte -1 that a 0xFF byte
        // gives.
        return this.file != null ? (byte)this.file.read() : 0;
    }

    public int readBytes(int length, byte[] buffer) throws IOException {
        // Returns the number of bytes actually read, which can be fewer than length, or -1 at end
        // of file.
        return this.file != null ? this.file.read(buffer, 0, length) : 0;
    }

    public byte readNextByte() throws IOException {
        return this.readByte();
    }

    public short readShortLE() throws IOException {
        if (this.file != null) {
            byte[] bytes = new byte[2];
            this.readBytes(2, bytes);
            // Example: bytes 0x34 then 0x12 give 0x1234, the first byte being the low one.
            return (short)toLittleEndianInt(bytes, 2);
        } else {
            return 0;
        }
    }

    public int readIntLE() throws IOException {
        if (this.file != null) {
            byte[] bytes = new byte[4];
            this.readBytes(4, bytes);
            return toLittleEndianInt(bytes, 4);
        } else {
            return 0;
        }
    }

    public String readUnicodeString(int length) throws IOException {
        byte[] bytes = new byte[length];
        this.readBytes(length, bytes);

        // swap each byte pair before decoding
        for(int i = 0; i < length - 1; i += 2) {
            // Example: the pair 0x41, 0x00 becomes 0x00, 0x41; with an odd length the last byte is
            // left in place.
            byte tmp = bytes[i];
            bytes[i] = bytes[i + 1];
            bytes[i + 1] = tmp;
        }

        return new String(bytes, "unicode");
    }

    public int readUShort() throws IOException {
        // readUnsignedShort reads high byte first, unlike readShortLE, and gives a value from 0 to
        // 65535.
        return this.file != null ? this.file.readUnsignedShort() : 0;
    }

    /**
     * Copies up to len bytes from the current position in chunks of at most 5000, stopping early
     * at end of file; for len 12000 the chunks are 5000, 5000 and 2000. Returns true in every case
     * that does not throw, including when no file is open.
     */
    public boolean copyToFile(String fileName, int len) throws IOException {
        if (this.file != null) {
            File target = new File(fileName);

            try (FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[5000];

                while(len > 0) {
                    int count;
                    if (len <= 5000) {
                        count = len;
                    } else {
                        count = 5000;
                    }

                    int read = this.file.read(buffer, 0, count);
                    if (read < 0) {
                        break;
                    }
                    len -= read;
                    out.write(buffer, 0, read);
                }
            }
        }

        return true;
    }

    /**
     * Mode 0 seeks to an absolute position and mode 1 moves relative to the current one; other
     * modes do nothing. Returns -1 only when the seek throws, otherwise 0, including when no file
     * is open.
     */
    public int seek(long position, int mode) {
        if (this.file != null) {
            try {
                if (mode == 0) {
                    this.file.seek(position);
                } else if (mode == 1) {
                    this.file.seek(this.file.getFilePointer() + position);
                }
            } catch (IOException ignored) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Byte i is shifted left by 8 times i, so bytes[0] is lowest, and masking with 255 stops sign
     * extension; {0x01, 0x02, 0, 0} gives 0x0201, which is 513.
     */
    public int toLittleEndianInt(byte[] bytes, int length) {
        int result = 0;

        for(int i = 0; i < length; ++i) {
            result += (bytes[i] & 255) << i * 8;
        }

        return result;
    }
}
