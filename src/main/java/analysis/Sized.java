/*
 * Exposes a value's size; SizeValue returns its size field.
 */
package analysis;

public interface Sized {
    int getSize();
}
