/*
 * Wraps the platform AppWidgetManager in one shared object that finds the widget ids bound to a
 * provider class, reports whether the launcher accepts pin requests, and asks the launcher to pin
 * a provider's widget. Every method gets the manager through getAppWidgetManager. Each platform
 * call is wrapped so that an exception is printed and returned as null or false instead of being
 * thrown.
 */
package com.tormelin.desk.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build

object AppWidgetApi {

    private const val TAG = "AppWidgetApi"

    /**
     * Filled on the first getAppWidgetManager call and returned unchanged on every later call,
     * whatever context is passed then.
     */
    private var cachedManager: AppWidgetManager? = null

    fun getAppWidgetManager(context: Context): AppWidgetManager? {
        if (cachedManager == null) {
            cachedManager = AppWidgetManager.getInstance(context)
        }
        return cachedManager
    }

    fun <T> getWidgetIds(context: Context, providerClass: Class<T>): IntArray? {
        val manager = getAppWidgetManager(context) ?: return null
        return try {
            // Returns the ids of every widget instance currently bound to providerClass; an empty
            // array means none is placed.
            manager.getAppWidgetIds(ComponentName(context, providerClass))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 判断手机是否支持添加桌面Widget功能
     */
    fun isPinWidgetSupported(context: Context): Boolean {
        // Pin requests exist only from API 26 (O), so older systems return false without touching
        // the manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val manager = getAppWidgetManager(context) ?: return false
        return try {
            manager.isRequestPinAppWidgetSupported
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 请求锁定桌面Widget
     * @return 是否支持请求锁定Widget，最终添加结果需要用户操作决定，没有结果回调
     */
    fun <T> requestPinWidget(context: Context, providerClass: Class<T>): Boolean {
        if (!isPinWidgetSupported(context)) {
            return false
        }
        val manager = getAppWidgetManager(context) ?: return false
        return try {
            // The version check is repeated here, but isPinWidgetSupported has already returned
            // false below O, so a call that reaches this point goes on to requestPinAppWidget.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.requestPinAppWidget(ComponentName(context, providerClass), null, null)
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
