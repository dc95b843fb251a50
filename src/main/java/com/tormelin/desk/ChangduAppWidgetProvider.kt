/*
 * Stores the widget-id cache in a PreferenceHelper store named by getCacheFileName, not the base
 * class's SharedPreferences file, so the inherited id tracking reads and writes there.
 */
package com.tormelin.desk

import android.content.Context
import com.tormelin.desk.appwidget.BaseAppWidgetProvider
import prefs.PreferenceHelper

open class ChangduAppWidgetProvider : BaseAppWidgetProvider() {

    override fun readCache(context: Context, key: String): String? {
        return PreferenceHelper.getStore(getCacheFileName()).getString(key, "")
    }


    override fun writeCache(context: Context, key: String, cache: String) {
        PreferenceHelper.getStore(getCacheFileName()).putString(key, cache)
    }


}
