/*
 * Publishes the app's dynamic launcher shortcuts on API 25 and above. A coroutine on the IO
 * dispatcher decides whether a rebuild is needed and clears the old shortcuts. It then fetches a
 * server menu with a synchronous request and turns each menu entry into a shortcut with a
 * downloaded icon. The menu shortcuts are published ahead of three fixed ones for search, check-in
 * and resume. Both public entry points force a rebuild, so the stored cache version only matters
 * for a non-forced call.
 */
package com.tormelin.desk

import android.content.Context
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.WorkerThread
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.UrlFactory
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.extend.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DesktopMenuVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceHelper
import shortcut.ShortcutHelper
import app.util.ResourceExtractor

object ChangduShortcutsManager {
    private const val TAG = "ChangduShortcutsManager"

    /**
     * A non-forced call rebuilds once when the stored version is below this value, and then
     * records this value.
     */
    private const val CACHE_VERSION = 2
    private const val CACHE_FILE_NAME = "SHORTCUTS_CACHE_FILE"
    private const val VERSION_KEY = "KEY_SHORTCUTS_VERSION"

    fun initShortcuts(context: Context) {
        // The background coroutine keeps the application context rather than the caller's context.
        val appContext = context.applicationContext
        onCreateIfNeed(appContext, true)
    }

    @WorkerThread
    private fun fetchMenuShortcuts(context: Context): List<ShortcutInfo> {
        val shortcuts = mutableListOf<ShortcutInfo>()
        // Without an HTTP helper no menu shortcuts are produced, so only the three fixed shortcuts
        // get published.
        val httpHelper = ApplicationInit.httpHelper ?: return emptyList()
        val url = UrlFactory.buildUrl(301)
        val builder = httpHelper.builder<ProtocolData.Response_301>()
        builder.dataClass = ProtocolData.Response_301::class.java
        builder.tag = 301
        builder.url = url
        // The response is read straight from get() on this worker thread, which is why the method
        // must not run on the main thread.
        builder.sync = true
        val response = builder.get()

        // Only a successful response is used; null menu entries and entries for which
        // createShortcut returns null are dropped.
        if (response?.isSuccess() == true) {
            response.menus?.forEach { menu ->
                if (menu != null) {
                    createShortcut(context, menu)?.let { shortcutInfo ->
                        shortcuts.add(shortcutInfo)
                    }
                }
            }
        }

        return shortcuts
    }

    fun refreshShortcuts(context: Context) {
        val appContext = context.applicationContext
        onCreateIfNeed(appContext, true)
    }

    @WorkerThread
    private fun createShortcut(context: Context, menu: DesktopMenuVo): ShortcutInfo? {
        // ShortcutInfo.Builder needs API 25 (N_MR1), so older devices get no menu shortcut.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }

        val pullover = DrawablePulloverFactory.createDrawablePullover().also {
            it.resumeIfNeed()
        }
        // The icon is downloaded synchronously; a null bitmap falls back to the bundled default
        // icon.
        val iconBitmap: Bitmap? = pullover.pullDrawabeSync(context, menu.icon)
        val icon = if (iconBitmap != null) {
            Icon.createWithBitmap(iconBitmap)
        } else {
            Icon.createWithResource(context, R.drawable.short_dest_default_icon)
        }

        val intent = IntentFactory.createLauncherIntent(
            context,
            ShortcutExtras.buildExtras(menu.url, menu.source)
        )

        // The menu URL serves as both the shortcut id and the URI extra of the launch intent.
        return ShortcutInfo.Builder(context, menu.url)
            .setIcon(icon)
            .setLongLabel(menu.title)
            .setShortLabel(menu.title)
            .setIntent(intent)
            .build()
    }

    private fun publishShortcuts(context: Context, extraShortcuts: List<ShortcutInfo>) {
        val shortcuts = mutableListOf<ShortcutInfo>()
        shortcuts.add(buildSearchShortcut(context))
        shortcuts.add(buildCheckinShortcut(context))
        shortcuts.add(buildResumeShortcut(context))
        // Inserting at index 0 puts the menu shortcuts first; two menus give [m1, m2, search,
        // check-in, resume].
        shortcuts.addAll(0, extraShortcuts)
        ShortcutHelper.setDynamicShortcuts(context, shortcuts)
    }

    private fun buildResumeShortcut(context: Context): ShortcutInfo {
        // ShortcutHelper.createShortcut returns a nullable value, and the !! makes a null result
        // throw here.
        return ShortcutHelper.createShortcut(
            context,
            DesktopConstants.SHORTCUT_LAST_READ_ID,
            R.drawable.shortcut_last_read_icon,
            ResourceExtractor.getString(R.string.shortcut_resume),
            ShortcutExtras.buildExtras(
                DesktopConstants.ACTION_LAST_READ,
                DesktopConstants.LABEL_LAST_READ
            )
        )!!
    }

    private fun buildSearchShortcut(context: Context): ShortcutInfo {
        return ShortcutHelper.createShortcut(
            context,
            DesktopConstants.SHORTCUT_SEARCH_ID,
            R.drawable.shortcut_search_icon,
            ResourceExtractor.getString(R.string.shortcut_search),
            ShortcutExtras.buildExtras(
                DesktopConstants.ACTION_SEARCH,
                DesktopConstants.LABEL_SEARCH
            )
        )!!
    }

    private fun buildCheckinShortcut(context: Context): ShortcutInfo {
        return ShortcutHelper.createShortcut(
            context,
            DesktopConstants.SHORTCUT_SIGNIN_ID,
            R.drawable.shortcut_signin_icon,
            ResourceExtractor.getString(R.string.shortcut_checkin),
            ShortcutExtras.buildExtras(
                DesktopConstants.ACTION_SIGNIN,
                DesktopConstants.LABEL_SIGNIN
            )
        )!!
    }

    /**
     * isForce true always clears and republishes the shortcuts. isForce false rebuilds only when
     * the cache version is stale or no dynamic shortcuts exist.
     */
    private fun onCreateIfNeed(context: Context, isForce: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }
        var isNeed = isForce

        // The work runs on Dispatchers.IO because the menu fetch and the icon downloads block.
        Utils.getScope().launch(Dispatchers.IO) {
            if (!isForce) {
                val cacheVersion = PreferenceHelper.getStore(CACHE_FILE_NAME).getInt(VERSION_KEY, 0)
                if (cacheVersion < CACHE_VERSION) {
                    isNeed = true
                    // The new version is written before the rebuild starts.
                    PreferenceHelper.getStore(CACHE_FILE_NAME).putInt(VERSION_KEY, CACHE_VERSION)
                }
            }

            val dynamicShortcuts = ShortcutHelper.getDynamicShortcuts(context)
            val needPush = dynamicShortcuts.isNullOrEmpty()

            // Returns early when no rebuild is needed and shortcuts are already published.
            if (!isNeed && !needPush) {
                return@launch
            }
            // Existing shortcuts are removed when there are any or when a rebuild is needed. For
            // example, isForce false with a current version and no shortcuts skips the removal but
            // still publishes.
            if (!needPush || isNeed) {
                ShortcutHelper.removeAllDynamicShortcuts(context)
            }

            val extraShortcuts = fetchMenuShortcuts(context)
            publishShortcuts(context, extraShortcuts)
        }
    }
}
