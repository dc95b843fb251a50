/*
 * Tracks which widget ids this provider has seen and turns system broadcasts into onWidgetAdded
 * and onWidgetUpdate hooks for subclasses. The ids live in an in-memory list that
 * ensureWidgetIdsLoaded fills from readCache on first use. addWidgetId and removeWidgetIds change
 * that list in place, and saveWidgetIdList joins it and passes it to writeCache on the main
 * dispatcher. onUpdate records each id and calls onWidgetAdded only for ids not yet in the list. A
 * broadcast whose action equals getUpdateAction refreshes every id that AppWidgetApi reports for
 * this class.
 */
package com.tormelin.desk.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.tormelin.desk.IntentFactory
import com.tormelin.desk.joinIntList
import com.tormelin.desk.parseIntList
import com.tormelin.desk.removeIntArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseAppWidgetProvider : AppWidgetProvider() {
    /**
     * Both hooks do nothing by default. onUpdate calls onWidgetAdded only for an id seen for the
     * first time, then calls onWidgetUpdate for every id.
     */
    open fun onWidgetAdded(context: Context?, appWidgetManager: AppWidgetManager?, id: Int) {}
    open fun onWidgetUpdate(context: Context?, appWidgetManager: AppWidgetManager?, id: Int) {}

    //------------------------  add widgetId ids---------------------------
    /**
     * Returns true if the id was already recorded; otherwise stores it and returns false.
     */
    fun addWidgetId(context: Context?, id: Int): Boolean {
        if (null == context) {
            return false
        }
        // The result is true only when the id is already in the list. For a list [3, 5], id 5
        // returns true with no write; id 7 makes the list [3, 5, 7], saves it and returns false. A
        // null context also returns false, and onUpdate then calls onWidgetAdded.
        var added = false
        ensureWidgetIdsLoaded(context)
        if (null != appWidgetIds) {
            if (!appWidgetIds!!.contains(id)) {
                appWidgetIds!!.add(id)
                // The write runs on the main thread, so the cache is current before the next
                // broadcast reads it.
                saveWidgetIdList(context, appWidgetIds)
            } else {
                added = true
            }
        }
        return added
    }

    fun removeWidgetIds(context: Context?, ids: IntArray?) {
        if (null == context) {
            return
        }
        // Loading first matters: if appWidgetIds were still null, the save below would write the
        // join of a null list over the stored ids.
        ensureWidgetIdsLoaded(context)
        appWidgetIds.removeIntArray(ids)
        saveWidgetIdList(context, appWidgetIds)
    }

    open fun getUpdateAction(context: Context?): String{
        // For package a.b this gives a.b.appwidget.action.UPDATE, which onReceive compares against
        // incoming actions.
        return if (context == null) "" else context.packageName + ".appwidget.action.UPDATE"
    }

    fun loadWidgetIdList(context: Context?): List<Int>? {
        if (null == context){
            return null
        }
        val str: String? = readCache(context, cacheKey)
        return if (str != null) str.parseIntList() else null
    }

    /**
     * Filled lazily and shared by add and remove. It starts null on each provider instance, so
     * every new instance reloads it from the cache.
     */
    var appWidgetIds: MutableList<Int>? = null
    /**
     * Every subclass uses the same key; providers are kept apart by getCacheFileName, which
     * differs per class.
     */
    val cacheKey = KEY_APP_WIDGET_IDS

    open fun readCache(context: Context, key: String): String? {
        return getCachePrefs(context).getString(key, "")
    }



    open fun writeCache(context: Context, key: String, cache: String) {
        val cachePrefs = getCachePrefs(context).edit()
        cachePrefs.putString(key, cache)
        // commit writes synchronously, so the ids are stored by the time writeCache returns.
        cachePrefs.commit()
    }

    fun saveWidgetIdList(context: Context?, list: List<Int>?) {
        if (null == context){
            return
        }
        // Joining and writing run on the main thread, where the list changes (inline when called
        // there), so the ids are saved in the order they change and the next provider reads them.
        IntentFactory.getScope().launch(Dispatchers.Main.immediate) {
            // The list is captured by reference, so the join sees its contents when the block
            // runs, not when saveWidgetIdList was called.
            val string = list.joinIntList()
            writeCache(context, cacheKey, string)
        }
    }

    fun ensureWidgetIdsLoaded(context: Context) {
        if (null == appWidgetIds) {
            // The empty list is assigned before loading, so a missing cache still leaves a
            // non-null list, and the load happens only once per instance.
            appWidgetIds = ArrayList()
            val widgetIdList = loadWidgetIdList(context)
            if (widgetIdList != null) {
                appWidgetIds!!.addAll(widgetIdList)
            }
        }
    }

    open fun getLogTag() = "AppWidgetProvider$this"

    //---缓存文件名称
    fun getCacheFileName(): String {
        // A subclass named Foo uses Foo_Cache_file, so each provider class keeps its own id list.
        return javaClass.simpleName + "_Cache_file"
    }

    fun getCachePrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(getCacheFileName(), Context.MODE_PRIVATE)
    }

    fun logInfo(msg: String) {
        Log.i(getLogTag(), msg)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // super runs first, then the deleted ids are dropped from the tracked list and the cache.
        removeWidgetIds(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    /**
     * 代码内主动触发刷新view
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (null == context) {
            return
        }
        var action: String? = null
        if (null != intent) {
            action = intent.action
        }
        if (null == action) {
            return
        }
        // Only the custom update action is handled here, and super is not called for it. It calls
        // onWidgetUpdate alone, never addWidgetId or onWidgetAdded. Every other action goes to
        // super, which dispatches to onUpdate, onDeleted and the rest.
        if (TextUtils.equals(action, getUpdateAction(context))) {
            val widgetIds = AppWidgetApi.getWidgetIds(context, javaClass)
            // A null or empty id array does nothing.
            widgetIds?.takeIf { it.isNotEmpty() }?.forEach {
                onWidgetUpdate(context, AppWidgetApi.getAppWidgetManager(context), it)
            }
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (null == appWidgetIds) {
            return
        }
        // Each id is recorded before its update, so it is already in appWidgetIds when
        // onWidgetUpdate runs.
        appWidgetIds.forEach {
            // 刚添加的
            if (!addWidgetId(context, it)) {
                onWidgetAdded(context, appWidgetManager, it)
            }
            onWidgetUpdate(context, appWidgetManager, it)
        }
    }

    companion object {
        private const val KEY_APP_WIDGET_IDS = "KEY_APP_WIDGET_IDS"
    }
}
