/*
 * Stand-in for reword (dev.b3nedikt.reword, served by no registry): the library's transformers of
 * the common views, which set the texts (and pictures) their layout attributes named again from the
 * resources, after the app's strings have changed.
 */
package dev.b3nedikt.reword.transformer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout

private fun View.text(id: Int): CharSequence = resources.getText(id)

object TextViewViewTransformer : AbstractViewTransformer<TextView>() {
    override fun getViewType(): Class<in TextView> = TextView::class.java
    override fun getSupportedAttributes(): Set<String> = setOf("text", "hint")
    override fun transform(view: TextView, attrs: Map<String, Int>) {
        attrs["text"]?.let { view.text = view.text(it) }
        attrs["hint"]?.let { view.hint = view.text(it) }
    }
}

object ToolbarViewTransformer : AbstractViewTransformer<android.widget.Toolbar>() {
    override fun getViewType(): Class<in android.widget.Toolbar> = android.widget.Toolbar::class.java
    override fun getSupportedAttributes(): Set<String> = setOf("title", "subtitle")
    override fun transform(view: android.widget.Toolbar, attrs: Map<String, Int>) {
        attrs["title"]?.let { view.title = view.text(it) }
        attrs["subtitle"]?.let { view.subtitle = view.text(it) }
    }
}

object SupportToolbarViewTransformer : AbstractViewTransformer<androidx.appcompat.widget.Toolbar>() {
    override fun getViewType(): Class<in androidx.appcompat.widget.Toolbar> = androidx.appcompat.widget.Toolbar::class.java
    override fun getSupportedAttributes(): Set<String> = setOf("title", "subtitle")
    override fun transform(view: androidx.appcompat.widget.Toolbar, attrs: Map<String, Int>) {
        attrs["title"]?.let { view.title = view.text(it) }
        attrs["subtitle"]?.let { view.subtitle = view.text(it) }
    }
}

/** The bottom navigation's menu is read again from its menu resource; the selected item stays. */
object BottomNavigationViewViewTransformer : AbstractViewTransformer<BottomNavigationView>() {
    override fun getViewType(): Class<in BottomNavigationView> = BottomNavigationView::class.java
    override fun getSupportedAttributes(): Set<String> = setOf("menu")
    override fun transform(view: BottomNavigationView, attrs: Map<String, Int>) {
        attrs["menu"]?.let {
            val selected = view.selectedItemId
            view.menu.clear()
            view.inflateMenu(it)
            if (view.menu.findItem(selected) != null) view.selectedItemId = selected
        }
    }
}

object TextInputLayoutViewTransformer : AbstractViewTransformer<TextInputLayout>() {
    override fun getViewType(): Class<in TextInputLayout> = TextInputLayout::class.java
    override fun getSupportedAttributes(): Set<String> = setOf("hint")
    override fun transform(view: TextInputLayout, attrs: Map<String, Int>) {
        attrs["hint"]?.let { view.hint = view.text(it) }
    }
}

object ImageViewTransformer : AbstractViewTransformer<ImageView>() {
    override fun getViewType(): Class<in ImageView> = ImageView::class.java
    override fun getSupportedAttributes(): Set<String> = setOf("src", "contentDescription")
    override fun transform(view: ImageView, attrs: Map<String, Int>) {
        attrs["src"]?.let { view.setImageDrawable(view.resources.getDrawable(it, view.context.theme)) }
        attrs["contentDescription"]?.let { view.contentDescription = view.text(it) }
    }
}
