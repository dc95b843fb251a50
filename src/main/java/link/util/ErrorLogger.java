/*
 * Both methods only print the throwable's stack trace to standard error.
 */
package link.util;

public class ErrorLogger {
    public static void logError(Throwable e) {
        e.printStackTrace();
    }

    public static void logException(Throwable e) {
        e.printStackTrace();
    }
}
