/*
 * Builds a new, empty AdFreeListHeaderVo on every invoke, as a Kotlin no-argument factory; the int
 * constructor ignores its argument.
 */
package app.bookdetail.holder;

import com.tormelin.netprotocol.data.AdFreeListHeaderVo;

import kotlin.jvm.functions.Function0;

public final class AdFreeListHeaderFactory implements Function0<AdFreeListHeaderVo> {

    public AdFreeListHeaderFactory() {
    }

    public AdFreeListHeaderFactory(int i) {
    }

    @Override
    public AdFreeListHeaderVo invoke() {
        return new AdFreeListHeaderVo();
    }
}
