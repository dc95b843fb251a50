/*
 * Holds one shared numeric default, DEFAULT_LIMIT, set to 300.
 */
package ui.input;

public class Constants {
    public static final int DEFAULT_LIMIT = 300;
}
