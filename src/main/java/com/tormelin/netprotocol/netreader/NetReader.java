package com.tormelin.netprotocol.netreader;

import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Reads a server response ("NdData"). The server stand-in writes the same format.
 *
 * <pre>
 * Values (numbers big-endian):
 *   int     4 bytes, two's complement                      readInt()
 *   int64   8 bytes, two's complement                      readInt64()
 *   float   4 bytes IEEE 754                               readFloat()
 *   double  8 bytes IEEE 754                               readDouble()
 *   bool    1 byte, 0 or 1; readBool() returns it as an int
 *   string  int n, then n bytes of UTF-8 (n &lt;= 0: "")      readString()
 *   record  int n, then n bytes of fields                  recordBegin() reads n, recordEnd() goes to the
 *                                                          end of those n bytes, past fields not read
 * Response:
 *   int result code (10000 = success), string error message   read here: getResult(), getErrorMsg(), check()
 *   int block count; when &gt; 0, one record with the body fields in the order the parser reads them
 *   (SuperByteNdData bodies begin with string actionID, string applicationID, int nextUpdateTimeSpan)
 * Inside a record:
 *   object  int present; when &gt; 0, a record follows       (ProtocolSingleParser, readObject)
 *   array   int count, then count elements; a count &gt;= 10000 reads no element (ProtocolArrayParser, readArray)
 *           Each element is a record, except where the element parser implements ProtocolParser&lt;X&gt;
 *           directly with X one of String, Long, Integer, Float, Double, Boolean: then each element is the
 *           bare value. Of the parsers in the tree only Boolean_Parser does, so arrays of String, Integer,
 *           Long, Float or Double carry each value in its own record.
 * A value that does not fit before the end of the current record (or of the data) reads as 0, 0L, 0f,
 * 0.0 or "" and leaves the reader at that end, so a writer may leave out trailing fields.
 * Data too short for the header gives result -99 (BaseNdData.RESULT_SEVER_RESPONSE_ERROR) and message "".
 * </pre>
 */
public class NetReader {
    private static final int RESULT_OK = 10000;
    private static final int RESULT_BAD_DATA = -99;

    private final byte[] data;
    private int pos;
    private int limit;
    private final ArrayDeque<Integer> limits = new ArrayDeque<>();
    private int result;
    private String errorMsg = "";

    public NetReader(byte[] data) {
        this.data = data == null ? new byte[0] : data;
        this.limit = this.data.length;
        if (this.data.length < 8) {
            result = RESULT_BAD_DATA;
            pos = limit;
            return;
        }
        result = readInt();
        errorMsg = readString();
    }

    /** True when the result code is success (10000). */
    public boolean check() {
        return result == RESULT_OK;
    }

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Returns false, moving to the end of the current record, when n bytes don't fit. */
    private boolean has(int n) {
        if (n < 0 || limit - pos < n) {
            pos = limit;
            return false;
        }
        return true;
    }

    public int readInt() {
        if (!has(4)) return 0;
        int v = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16)
                | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
        pos += 4;
        return v;
    }

    public long readInt64() {
        if (!has(8)) return 0L;
        long hi = readInt() & 0xffffffffL;
        long lo = readInt() & 0xffffffffL;
        return (hi << 32) | lo;
    }

    public float readFloat() {
        if (!has(4)) return 0f;
        return Float.intBitsToFloat(readInt());
    }

    public double readDouble() {
        if (!has(8)) return 0.0;
        return Double.longBitsToDouble(readInt64());
    }

    public int readBool() {
        if (!has(1)) return 0;
        return data[pos++] & 0xff;
    }

    public String readString() {
        int n = readInt();
        if (n <= 0 || !has(n)) return "";
        String s = new String(data, pos, n, StandardCharsets.UTF_8);
        pos += n;
        return s;
    }

    /** Enters a record: its length is read and later reads stay inside it. */
    public void recordBegin() {
        int n = readInt();
        limits.push(limit);
        limit = pos + Math.max(0, Math.min(n, limit - pos));
    }

    /** Leaves the current record, skipping what was not read. */
    public void recordEnd() {
        if (limits.isEmpty()) return;
        pos = limit;
        limit = limits.pop();
    }

    public <T> T readObject(Class<T> clazz) {
        return ProtocolParserFactory.createParser(clazz).parse(this);
    }

    public <T> ArrayList<T> readArray(Class<T> clazz) {
        return ProtocolParserFactory.createArrayParser(clazz).parse(this);
    }
}
