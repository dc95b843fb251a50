/*
 * Wraps one shared Random instance for bounded int and unbounded long draws.
 */
package app.text2;

import java.util.Random;

public class RandomUtils {
    public static Random random = new Random();

    public static int nextInt(int range) {
        return random.nextInt(range);
    }

    public static long nextLong() {
        return random.nextLong();
    }

}
