/*
 * Keeps an ordered list of view transformers and the attribute values each view was transformed
 * with, so a hierarchy can later be transformed again from those stored values.
 */
package app.reword

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import dev.b3nedikt.reword.transformer.ViewTransformer

/**
 * 此类用于动态注册transformer
 */
class TransformerChain {
    val transformers: MutableList<ViewTransformer<View>> = mutableListOf()

    /**
     * Keyed by view id, so views sharing an id, including all views with no id, keep only the
     * values stored last.
     */
    val appliedValues: MutableMap<Int, Map<String, Int>> = mutableMapOf()

    fun addTransformer(viewTransformer: ViewTransformer<*>) {
        transformers.add(viewTransformer as ViewTransformer<View>)
    }

    fun transformView(view: View, attrs: AttributeSet):View {
        // Only the first transformer whose viewType accepts the view runs, so insertion order
        // decides between transformers of related types.
        val match = transformers.firstOrNull { it.viewType.isInstance(view) }
        match?.let {t ->
            val values = t.extractAttributes(view, attrs)
            appliedValues[view.id] = values
            t.transform(view, values)
        }
        return view
    }

    fun reapplyAll(parentView: View) {
        val visitedViews = mutableListOf<View>()
        // Breadth-first walk from parentView; views with no stored values are passed over, but
        // their children are still visited.
        val toCheck = mutableListOf(parentView)
        while (toCheck.isNotEmpty()) {
            val current = toCheck.removeAt(0)
            appliedValues[current.id]?.let { values ->
                transformers.firstOrNull {
                    it.viewType.isInstance(current)
                }?.transform(current, values)
            }
            visitedViews.add(current)
            if (current !is ViewGroup) continue
            for (i in 0 until current.childCount) {
                toCheck.add(current.getChildAt(i))
            }
        }
    }

}
