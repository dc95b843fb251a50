package app.text2;

import java.util.ArrayList;

/**
 * Shared pool of byte buffers for stream copies: obtain gives a buffer of at least the asked size,
 * recycle hands it back (null is ignored).
 */
public class BufferPool {

    private static final int MAX_POOLED = 8;

    private static final BufferPool INSTANCE = new BufferPool();

    private final ArrayList<byte[]> free = new ArrayList<>();

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    public synchronized byte[] obtain(int size) {
        for (int i = free.size() - 1; i >= 0; i--) {
            byte[] buffer = free.get(i);
            if (buffer.length >= size) {
                free.remove(i);
                return buffer;
            }
        }
        return new byte[size];
    }

    public synchronized void recycle(byte[] buffer) {
        if (buffer == null || free.size() >= MAX_POOLED) {
            return;
        }
        for (byte[] pooled : free) {
            if (pooled == buffer) {
                return;
            }
        }
        free.add(buffer);
    }
}
