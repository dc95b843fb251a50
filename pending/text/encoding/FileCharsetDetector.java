/*
 * Guesses the character set of a file from its bytes and remembers results per file in one table
 * shared by all instances. detectCharset first calls getCache, which allocates that table on its
 * first call; putCache writes nothing until then. On a miss it reads the first 2048 bytes and
 * tries, in turn, the UTF-8 byte check, the detector's ASCII test and feed, then a GBK-or-Big5
 * guess over later chunks. If none of these decides, it uses the detector's callback result, then
 * its probable charsets, and finally "GBK".
 */
package text.encoding;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Array;

import app.text2.StringUtils;
import charset.EncodingDetector;
import charset.ResultCallback;

public class FileCharsetDetector {
    public String charset;
    public boolean detected;
    /**
     * A table of 64 key/value rows created lazily by getCache; being static, every instance reads
     * and writes the same rows.
     */
    public static String[][] cache;

    public FileCharsetDetector() {
        this.detected = false;
        this.charset = null;
    }

    /**
     * Returns true only when at least one byte has the high bit set and every multibyte sequence
     * is complete. For E4 B8 AD, the lead has three leading one bits, so two continuation bytes
     * (10xxxxxx) are expected and consumed. Pure ASCII returns false, and so does a sequence cut
     * off at bufLen.
     */
    public static boolean isUtf8(byte[] buffer, int bufLen) {
        int T = 0;
        byte sequenceLen = 0;
        boolean asciiOnly = true;
        for (int i = 0; i < bufLen; i++) {
            byte b = buffer[i];
            // These compare the top two bits of the previous and current byte. A buffer opening
            // with a continuation byte is rejected, as is a continuation after an ASCII byte or a
            // lead byte not followed by a continuation.
            if (i > 0) {
                int t = buffer[i - 1] & 192;
                int f = b & 192;
                if (i == 1 && t == 128) {
                    return false;
                }
                if (t != 192 && t != 128 && f == 128) {
                    return false;
                }
                if (t == 192 && f != 128) {
                    return false;
                }
            }
            if ((b & 128) != 0) {
                T++;
                asciiOnly = false;
            }
            // Stops early once more than 32 high bytes have been seen, index 36 is reached and the
            // current byte is ASCII below 122. A sequence still open at that point fails the final
            // check.
            if (T > 32 && !asciiOnly && i >= 36 && b < 122 && b >= 0) {
                break;
            }
            if (sequenceLen == 0) {
                if ((b & 128) != 0) {
                    do {
                        b <<= 1;
                        sequenceLen++;
                    } while ((b & 128) != 0);
                    sequenceLen--;
                    if (sequenceLen == 0) {
                        return false;
                    }
                }
            } else {
                if ((b & 192) != 128) {
                    return false;
                }
                sequenceLen--;
            }
        }
        if (sequenceLen > 0) {
            return false;
        }
        return !asciiOnly;
    }

    /**
     * Writes into the first row with a null key, then clears the key of the next row, wrapping at
     * the end. The table therefore works as a ring: filling row 63 frees row 0, so at most 63
     * entries are live.
     */
    public final void putCache(String cacheKey, String cacheVal) {
        if (cache != null) {
            for (int i = 0; i < cache.length; i++) {
                if (cache[i][0] == null) {
                    cache[i][0] = cacheKey;
                    cache[i][1] = cacheVal;
                    cache[(i + 1) % cache.length][0] = null;
                    return;
                }
            }
        }
    }

    /**
     * The first call only allocates the empty rows and returns null without searching.
     */
    public final String getCache(String cacheKey) {
        int i;
        if (cache == null) {
            cache = (String[][]) Array.newInstance(String.class, 64, 2);
            for (i = 0; i < cache.length; i++) {
                cache[i] = new String[]{null, null};
            }
            return null;
        }
        for (i = 0; i < cache.length; i++) {
            if (cache[i][0] != null && cache[i][0].equals(cacheKey)) {
                return cache[i][1];
            }
        }
        return null;
    }

    public String detectCharset(File file) throws FileNotFoundException, IOException {
        long size = file.length();
        // modification time and size are added numerically before the path is appended
        String cacheKey = file.lastModified() + size + file.getAbsolutePath();
        this.charset = getCache(cacheKey);
        if (StringUtils.isEmpty(this.charset)) {
            EncodingDetector detector = new EncodingDetector();
            this.charset = null;
            detector.observer = new ResultCallback() {
                @Override
                public void onResult(String charsetName) {
                    FileCharsetDetector.this.detected = true;
                    FileCharsetDetector.this.charset = charsetName;
                }
            };
            FileByteReader fReader = new FileByteReader(file.getAbsolutePath());
            byte[] buffer = new byte[2048];
            this.charset = "";
            fReader.seek(0);
            int n = fReader.input.read(buffer, 0, 2048);
            if (n != -1) {
                if (isUtf8(buffer, n)) {
                    this.charset = "UTF-8";
                } else if (detector.isAscii(buffer, n)) {
                    this.charset = "ASCII";
                } else if (!detector.feed(buffer, n, false)) {
                    // move on chunk by chunk until one holds enough high bytes to tell GBK from Big5
                    long offset = (long) n;
                    // isMostlyHighBytes counts the whole buffer. The loop also stops when no more
                    // than 2048 unread bytes remain past offset, leaving the chunk last read for
                    // detectDoubleByte.
                    while (!isMostlyHighBytes(buffer) && file.length() - offset > 2048) {
                        fReader.seek(offset);
                        offset += (long) fReader.input.read(buffer, 0, 2048);
                    }
                    n = detectDoubleByte(buffer);
                    if (n == 1) {
                        this.charset = "GBK";
                    } else if (n == 2) {
                        this.charset = "Big5";
                    }
                }
            }
            fReader.close();
            // An empty charset means no local rule matched, so dataEnd lets the detector finish
            // and possibly report through the callback.
            if (this.charset.length() == 0) {
                detector.dataEnd();
            } else {
                this.detected = true;
            }
            // If there is no callback result, the first probable charset is used in upper case; an
            // empty list caches and returns "GBK".
            if (!this.detected) {
                String[] charsets = detector.getProbableCharsets();
                if (charsets.length <= 0) {
                    putCache(cacheKey, "GBK");
                    return "GBK";
                }
                this.charset = charsets[0].toUpperCase();
            }
            putCache(cacheKey, this.charset);
            return this.charset;
        }
        return this.charset;
    }

    /**
     * Only bytes above 128 unsigned are counted, so 0x80 is not. More than 100 of them, about 5%
     * of 2048, returns true.
     */
    public boolean isMostlyHighBytes(byte[] buffer) {
        int counter = 0;
        for (byte b : buffer) {
            if ((b & 0xff) > 128) {
                counter++;
            }
        }
        if (counter > 100) {
            return true;
        }
        return false;
    }

    // 1 for GBK, 2 for Big5, -1 when undecided
    public final int detectDoubleByte(byte[] buf) {
        if (buf == null || buf.length < 2) {
            return -1;
        }
        int end = buf.length;
        if (end > 2048) {
            end = 2048;
        }
        int totalSize = 0;
        int totalFreq = 0;
        int symbolFreq = 0;
        int[] freq0 = new int[]{0, 0};
        // Walks the buffer in byte pairs. A lead of 128 or below makes the i-- and i += 2 combine
        // into a one-byte step, which realigns the pairs after plain text.
        for (int i = 0; i < end - 2; i += 2) {
            int i1 = buf[i] & 255;
            int i2 = buf[i + 1] & 255;
            if (i1 == 13 || i1 == 10 || i1 <= 128) {
                i--;
            } else if (i1 < 160 || i1 > 254 || i2 < 64 || (i2 > 126 && i2 < 161)) {
                return 1;
            } else {
                if (i1 == 161) {
                    symbolFreq++;
                    if (i2 == 162) {
                        freq0[0] = freq0[0] + 1;
                    } else if (i2 == 163) {
                        freq0[1] = freq0[1] + 1;
                    }
                }
                totalSize += i1;
                totalFreq++;
            }
        }
        if (totalFreq == 0) {
            return -1;
        }
        int mean = totalSize / totalFreq;
        // A short sample (under 200 pairs) with over 30% symbol pairs, differing 161/162 and
        // 161/163 tallies and one tally above 3 counts as GBK. Otherwise the mean lead decides:
        // leads 176 and 200 average 188, above 184, giving GBK, while leads 170 and 180 average
        // 175, giving Big5.
        if (totalFreq < 200 && ((symbolFreq * 100) / totalFreq > 30 && freq0[0] != freq0[1] && (freq0[0] > 3 || freq0[1] > 3))) {
            return 1;
        }
        if (mean > 184) {
            return 1;
        }
        return 2;
    }
}
