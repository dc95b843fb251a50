/*
 * Single entry point for desktop features. Initialization sets up shortcuts and widgets, widget
 * calls go to the widget manager, and both shortcut methods run the same forced refresh.
 */
package com.tormelin.desk

import android.content.Context

object DeskEntry {
    fun initAll(context: Context) {
        ChangduShortcutsManager.initShortcuts(context)
        ChangduAppWidgetManager.initWidgets(context)
    }

    fun updateWidgets(context: Context) {
        ChangduAppWidgetManager.updateWidgets(context)
    }

    fun resetWidgets(context: Context) {
        ChangduAppWidgetManager.resetWidgets(context)
    }

    fun refreshDesktopShortcuts(context: Context) {
        ChangduShortcutsManager.refreshShortcuts(context)
    }

    fun resetDesktopShortcuts(context: Context) {
        ChangduShortcutsManager.refreshShortcuts(context)
    }
}
