/*
 * Content exposed both as raw text and as a Base64 string.
 */
package app.pay2;

public interface EncodedContent {
    String getContent();

    String toBase64String();

    @Override
    String toString();
}
