package app.text2;

import java.util.ArrayList;

/**
 * Reuses byte buffers for stream copies: obtain a buffer, recycle it when done.
 */
public class BufferPool {
    private static final int MAX_POOLED = 8;

    public static final BufferPool shared = new BufferPool();
    public static final BufferPool instance = shared;

    private final ArrayList<byte[]> buffers = new ArrayList<>();

    public static BufferPool getInstance() {
        return shared;
    }

    /** A buffer of at least size bytes. */
    public synchronized byte[] obtain(int size) {
        for (int i = 0; i < buffers.size(); i++) {
            if (buffers.get(i).length >= size) {
                return buffers.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void recycle(byte[] buffer) {
        if (buffer != null && buffers.size() < MAX_POOLED && !buffers.contains(buffer)) {
            buffers.add(buffer);
        }
    }
}
