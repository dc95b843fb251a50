/*
 * Static helpers that pass a TextSpanInfo on to the given Context when it implements
 * ParagraphCallback. showRechargeDialog calls onParagraphChanged and showChargePage calls
 * onParagraphReady. Any other Context gets no call and no error.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;

/**
 * 将事件转交给实现了{@link ParagraphCallback}的Context
 */

public final class ChapterChargeRouter {

    public static void showRechargeDialog(Context context, TextSpanInfo spanInfo) {
        if (context instanceof ParagraphCallback) {
            ((ParagraphCallback) context).onParagraphChanged(spanInfo);
        }
    }

    public static void showChargePage(Context context, TextSpanInfo spanInfo) {
        if (context instanceof ParagraphCallback) {
            ((ParagraphCallback) context).onParagraphReady(spanInfo);
        }
    }

    public static void attachRouter(ParagraphCallback callback, TextSpanInfo spanInfo) {

    }
}
