/*
 * Anything that can produce its content as bytes for signing.
 */
package app.pay2;

public interface Signable {

    byte[] sign();
}
