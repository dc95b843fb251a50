/*
 * Holds one empty static hook marked SinceKotlin with version 1.6.
 */
package compat.experimental;

import kotlin.SinceKotlin;

public final class ExperimentalHooks {
    @SinceKotlin(version = "1.6")
    public static void markStable() {
    }
}
