/*
 * Measures the time elapsed since a start value taken from System.nanoTime and compares it in
 * milliseconds against a limit, 5 ms by default.
 */
package app.device;

public class PerfLog {
    public static String tag = "WarnOnBindData";
    public static String timePrefix = "time use :";
    public static String timeFormat = "%05.02f ms";

    public static void logTime(long nano, String tag) {
        logIfSlow(nano, tag, 5);
    }

    public static void logIfSlow(long nano, String tag, int timeLimit) {
        // Dividing by 10000 and then by 100 turns nanoseconds into milliseconds: 7,500,000 ns
        // gives 7.5.
        float time = (System.nanoTime() - nano) / 10000.0F / 100.0F;
        String.format(timeFormat, time);

        if (time > timeLimit) {
            MainThread2.isCurrentThread();
        }
    }
}
