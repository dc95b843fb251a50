/*
 * Holds one process-wide TransformerChain, built lazily on first use with the default reword
 * transformers. It exposes that chain statically for registering extra transformers, transforming
 * a freshly inflated view and reapplying stored values across a subtree.
 */
package app.reword

import android.util.AttributeSet
import android.view.View
import dev.b3nedikt.reword.transformer.ImageViewTransformer
import dev.b3nedikt.reword.transformer.SupportToolbarViewTransformer
import dev.b3nedikt.reword.transformer.TextInputLayoutViewTransformer
import dev.b3nedikt.reword.transformer.TextViewViewTransformer
import dev.b3nedikt.reword.transformer.ToolbarViewTransformer
import dev.b3nedikt.reword.transformer.BottomNavigationViewViewTransformer
import dev.b3nedikt.reword.transformer.ViewTransformer

object ViewHierarchy {
    /**
     * 默认 TransformerChain
     */
    private val transformerChain: Lazy<TransformerChain> = lazy {
        createDefaultChain()
    }

    /**
     * 注册transformer
     */
    @JvmStatic
    fun addTransformers(vararg viewTransformer: ViewTransformer<*>) {
        // Added transformers go after the defaults, so for a view type a default already accepts,
        // a new transformer is never chosen.
        viewTransformer.forEach {
            chain.addTransformer(it)
        }
    }


    /**
     * 执行view替换
     */
    @JvmStatic
    fun transformView(parent: View) {
        // Only views that earlier went through transformView(view, attrs) and still have an entry
        // for their id are changed.
        chain.reapplyAll(parent)
    }

    /**
     * Applies the first matching transformer to a view just inflated with these attributes, and
     * remembers them for transformView(parent).
     */
    @JvmStatic
    fun transformView(view: View, attrs: AttributeSet): View = chain.transformView(view, attrs)

    private fun createDefaultChain(): TransformerChain {
        val chain = TransformerChain()

        // TextViewViewTransformer is registered first, so any TextView is handled by it before
        // later transformers are checked.
        chain.addTransformer(TextViewViewTransformer)

        try {
            // 添加ToolbarViewTransformer失败时忽略
            chain.addTransformer(ToolbarViewTransformer)
        } catch (ignore: Throwable) {
        }
        chain.addTransformer(SupportToolbarViewTransformer)
        chain.addTransformer(BottomNavigationViewViewTransformer)

        chain.addTransformer(TextInputLayoutViewTransformer)
        chain.addTransformer(ImageViewTransformer)

        return chain
    }

    private val chain: TransformerChain
        get() = transformerChain.value
}
