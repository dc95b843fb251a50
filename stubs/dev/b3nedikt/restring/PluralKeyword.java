/*
 * Stand-in for restring (dev.b3nedikt.restring, served by no registry): the plural categories a
 * translated quantity string has one text for.
 */
package dev.b3nedikt.restring;

public enum PluralKeyword {
    ZERO, ONE, TWO, FEW, MANY, OTHER
}
