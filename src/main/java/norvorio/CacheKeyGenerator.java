/*
 * Maps a remote path to the local file path that caches it.
 */
package norvorio;

public interface CacheKeyGenerator {
    String getCachePath(String remotePath);
}
