/*
 * Holds two integer type codes, 1 and 2, as public constants.
 */
package app.promo;

public class DeeplinkTypes {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
}
