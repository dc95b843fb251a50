/*
 * Static helpers for a pay panel: resetPanel reports a failed pay result, and updatePanel leaves
 * the panel untouched.
 */
package com.tormelin.bookread.text.readfile;

public final class PanelStateHelper {

    public static void updatePanel(ParagraphItemView.PayCallback panel, boolean startPay) {
    }

    public static void resetPanel(ParagraphItemView.PayCallback panel) {
        panel.onPayResult(false);
    }
}
