package chunk;

/**
 * Stand-in for the app's own per-chunk transform of a chapter extracted from its archive, part of
 * the scheme that hides the app's content. It is not rebuilt: the bytes stay as they are, which is
 * what a plain chapter archive (the local server's) holds.
 */
public class ChunkProcessor {

    public static void prepare(String targetPath) {
    }

    public static void process(long totalSize, byte[] buffer, int offset, int length, int position) {
    }
}
