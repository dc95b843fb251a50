/*
 * Holds a tip layout binding and a possibly null text, and when invoked as a suspend function with
 * any coroutine scope, puts that text into the layout's content view; the scope is unused.
 */
package com.tormelin.welfare.dialog

import com.tormelin.databinding.LayoutDialogThirdPageTipLayoutBinding
import kotlinx.coroutines.CoroutineScope

internal class BrowseThirdPageTipDialogHolderUpdateContentClosure2(
    private val layout: LayoutDialogThirdPageTipLayoutBinding,
    private val matcherText: CharSequence?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        layout.contentTv.text = matcherText
    }
}
