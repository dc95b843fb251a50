/*
 * An abstract holder that binds one data value of type D to a view and lets subclasses redraw it
 * in onUpdate. setData and clearData store the value and then call onUpdate. setDataQuietly only
 * stores it. onInit runs once when the holder is built and again on each refresh.
 */
package com.tormelin.utilfile.view

import android.content.Context
import android.view.View
import androidx.annotation.IdRes

abstract class DataViewHolder<D> {

    @JvmField
    val view: View
    @JvmField
    var data: D? = null

    constructor(view: View) {
        this.view = view
        // onInit runs from the base constructor, so subclass property initializers have not run
        // yet when it is first called.
        onInit()
    }

    /// called on creation and by [refresh]
    open fun onInit() {

    }

    /// call when [setData] or [clearData]
    abstract fun onUpdate()

    fun clearData() {
        setData(null)
    }

    fun setData(data: D?) {
        // The value is stored before onUpdate runs, so it stays set even when onUpdate throws and
        // the exception is dropped.
        this.data = data
        try {
            onUpdate()
        } catch (e: Exception) {
        }
    }

    fun <T : View> findView(@IdRes id: Int): T {
        return view.findViewById<T>(id)
    }

    fun getContext(): Context {
        return view.context
    }

    fun getData(): D? {
        return data
    }

    fun getView(): View {
        return view
    }

    /// run [onInit] again
    fun refresh() {
        onInit()
    }

    /// only record data state, without [onUpdate]
    fun setDataQuietly(data: D?) {
        this.data = data
    }

    fun setVisible(visible: Boolean) {
        setVisible(view, visible)
    }
}
