/*
 * Gives an empty default charge text for any listener.
 */
package com.tormelin.bookread.text.readfile;

public final class ChargeTextHelper {

    public static String getDefaultText(AmountNotEnoughView.PayActionListener actionListener) {
        return "";
    }
}
