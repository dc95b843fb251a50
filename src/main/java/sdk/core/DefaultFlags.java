/*
 * Holds one shared boxed default, Boolean.FALSE, so it is never null.
 */
package sdk.core;

public final class DefaultFlags {
    public static final Boolean defaultEnabled = Boolean.FALSE;
}
