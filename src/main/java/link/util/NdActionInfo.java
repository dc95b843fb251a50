package link.util;

/**
 * A launch deeplink as the deeplink handler reads it: the action to run, the book it opens (empty
 * when none), whether that book is already on this device, and whether the link came through a
 * paid (attributed) source.
 */
public class NdActionInfo {
    public String data = "";
    public String bookId = "";
    public boolean isLocal;
    public boolean isPaid;
}
