/*
 * Empty final class; it declares no constants or other members.
 */
package app.screen;

public final class AutoSizeConstants {
}
