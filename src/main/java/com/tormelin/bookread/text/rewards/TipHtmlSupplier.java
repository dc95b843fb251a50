/*
 * A Kotlin Function0 that parses the limit's tip HTML into styled text on each invoke. It reads
 * the field at call time, so later changes to it are picked up.
 */
package com.tormelin.bookread.text.rewards;

import android.text.Html;

import com.tormelin.netprotocol.data.CardFreeBearLimit;

import kotlin.jvm.functions.Function0;

public final class TipHtmlSupplier implements Function0 {
    public final CardFreeBearLimit limit;

    public TipHtmlSupplier(CardFreeBearLimit cardFreeBearLimit) {
        this.limit = cardFreeBearLimit;
    }

    @Override
    public final Object invoke() {
        return Html.fromHtml(this.limit.tip);
    }
}
