/*
 * Static utility holding a configure method for a header and a mode.
 */
package app.refresh;

public final class HeaderUtils {
    
    public static void configure(RefreshHeader header, int mode) {
    }
}
