/*
 * Part of the stand-in for the app's own backend (see AppServer): writes a response in the NdData format
 * that com.tormelin.netprotocol.netreader.NetReader reads (the format is described at the top of that
 * class). Numbers big-endian; string = int length + UTF-8; record = int length + bytes; bool = 1 byte;
 * response = int result, string message, int block count, then one record with the body.
 * A reader gives defaults for fields past the end of a record, so a body may stop after its last
 * field that carries data.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

final class Nd {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ArrayDeque<ByteArrayOutputStream> open = new ArrayDeque<>();

    /** A whole response: result code, message, and the body when body is not null. */
    static byte[] response(int result, String message, Consumer<Nd> body) {
        return withBody(new Nd().i(result).s(message), body);
    }

    /** An answer of the payment platform: its header also names the action and the application. */
    static byte[] payResponse(int result, String message, int action, int application, Consumer<Nd> body) {
        return withBody(new Nd().i(result).s(message).i(action).i(application), body);
    }

    /** The answer after its header: whether a body follows, then the body when it is not null. */
    private static byte[] withBody(Nd nd, Consumer<Nd> body) {
        if (body == null) {
            nd.i(0);
        } else {
            nd.i(1).rec(body);
        }
        return nd.out.toByteArray();
    }

    static byte[] ok(Consumer<Nd> body) {
        return response(10000, "", body);
    }

    /** The header a SuperByteNdData body starts with (actionID, applicationID, nextUpdateTimeSpan). */
    Nd superHead(int action) {
        return s(String.valueOf(action)).s("").i(0);
    }

    private ByteArrayOutputStream cur() {
        return open.isEmpty() ? out : open.peek();
    }

    private Nd raw(long v, int bytes) {
        ByteArrayOutputStream o = cur();
        for (int k = bytes - 1; k >= 0; k--) o.write((int) (v >>> (8 * k)) & 0xff);
        return this;
    }

    Nd i(int v) { return raw(v, 4); }

    Nd l(long v) { return raw(v, 8); }

    Nd f(float v) { return raw(Float.floatToIntBits(v), 4); }

    Nd d(double v) { return raw(Double.doubleToLongBits(v), 8); }

    Nd b(boolean v) { cur().write(v ? 1 : 0); return this; }

    Nd s(Object v) {
        byte[] b = v == null ? new byte[0] : String.valueOf(v).getBytes(StandardCharsets.UTF_8);
        i(b.length);
        cur().write(b, 0, b.length);
        return this;
    }

    /** A record: its length, then what body writes. */
    Nd rec(Consumer<Nd> body) {
        open.push(new ByteArrayOutputStream());
        body.accept(this);
        byte[] b = open.pop().toByteArray();
        i(b.length);
        cur().write(b, 0, b.length);
        return this;
    }

    /** A nested object: present flag, then its record; null writes "absent". */
    Nd obj(Consumer<Nd> body) {
        return body == null ? i(0) : i(1).rec(body);
    }

    /** An array of records. */
    <T> Nd arr(Collection<T> items, BiConsumer<Nd, T> each) {
        i(items.size());
        for (T t : items) rec(n -> each.accept(n, t));
        return this;
    }

    /** An array of strings: each value in its own record (String_Parser is not a bare-value parser). */
    Nd strs(Collection<String> items) {
        return arr(items, Nd::s);
    }

    /** An array of int64 values, each in its own record. */
    Nd longs(Collection<Long> items) {
        return arr(items, Nd::l);
    }

    /** An empty array. */
    Nd none() { return i(0); }
}
