/*
 * Declares an empty class with no fields or methods.
 */
package com.tormelin.netprotocol.data;

public class Navigator {
}
