/*
 * Final class with no members, so its instances carry no state.
 */
package com.tormelin.bookread.text;

public final class BookTextHolder {
}
