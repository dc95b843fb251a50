/*
 * Provides getOne, which returns the constant 1 on every call.
 */
package app.text2;

public class FixedValues {
    public static int getOne() {
        return 1;
    }
}
