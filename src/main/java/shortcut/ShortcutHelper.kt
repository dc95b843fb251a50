/*
 * Wraps the platform ShortcutManager to create, list, replace, update and remove launcher
 * shortcuts. Each method first checks for API level 25 (N_MR1) and, below it, returns false, null
 * or nothing. The calls that touch the manager or the builder catch any exception, print it and
 * return the same fallback, so callers must treat null or false as failure. createShortcut
 * overloads delegate to createShortcutBuilder overloads, which all end in the one taking an Icon
 * and an Intent. The Bundle variants turn their data into an Intent through
 * IntentFactory.createLauncherIntent.
 */
package shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.annotation.DrawableRes
import com.tormelin.desk.IntentFactory

object ShortcutHelper {
    /**
     * Cached ShortcutManager, filled by getShortcutManager; it is public and mutable, so assigning
     * it replaces the cached instance for every caller.
     */
    var manager: ShortcutManager? = null

    /**
     * 设置动态快捷方式
     */
    fun setDynamicShortcuts(
        context: Context,
        shortcutInfoList: List<ShortcutInfo>
    ): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false
        }
        val shortcutManager = getShortcutManager(context) ?: return false
        return try {
            // The platform call replaces the whole dynamic set with this list and returns false
            // when rate-limited; thrown errors, such as exceeding the allowed shortcut count, also
            // become false here.
            shortcutManager.setDynamicShortcuts(shortcutInfoList)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 获取静态快捷方式列表
     */
    fun getManifestShortcuts(context: Context): List<ShortcutInfo>? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        return try {
            // Gives the shortcuts declared in the manifest, or null when the manager is
            // unavailable or the call throws.
            getShortcutManager(context)?.manifestShortcuts
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取快捷方式管理
     */
    fun getShortcutManager(context: Context): ShortcutManager? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        // The first non-null service is stored in manager and reused whatever context later
        // callers pass; if getSystemService yields null, null is stored and the lookup repeats on
        // the next call.
        return manager ?: context.getSystemService(ShortcutManager::class.java)
            .also { manager = it }
    }

    /**
     * 获取动态快捷方式列表
     * @param context
     */
    fun getDynamicShortcuts(context: Context): List<ShortcutInfo>? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        return try {
            getShortcutManager(context)?.dynamicShortcuts
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 创建快捷方式
     * @param context
     * @param shortcutId 快捷方式ID
     * @param iconRes 图标
     * @param shortcutLabel 快捷方式名称
     * @param launchIntent 启动意图
     * @return 快捷方式
     */
    fun createShortcut(
        context: Context,
        shortcutId: String,
        @DrawableRes iconRes: Int,
        shortcutLabel: CharSequence,
        launchIntent: Intent
    ): ShortcutInfo? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        // A null builder, e.g. when creating it threw, passes through as null instead of reaching
        // build().
        return createShortcutBuilder(
            context,
            shortcutId,
            iconRes,
            shortcutLabel,
            launchIntent
        )?.build()
    }

    /**
     * 创建快捷方式
     * @param context
     * @param shortcutId 快捷方式ID
     * @param iconRes 图标
     * @param shortcutLabel 快捷方式名称
     * @param featureData 启动意图数据
     * @return 快捷方式
     */
    fun createShortcut(
        context: Context,
        shortcutId: String,
        @DrawableRes iconRes: Int,
        shortcutLabel: CharSequence,
        featureData: Bundle
    ): ShortcutInfo? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        return createShortcutBuilder(
            context,
            shortcutId,
            iconRes,
            shortcutLabel,
            featureData
        )?.build()
    }

    /**
     * 创建快捷方式builder
     * @param context
     * @param shortcutId 快捷方式ID
     * @param iconRes 图标
     * @param shortcutLabel 快捷方式名称
     * @param launchIntent 启动意图
     * @return 快捷方式builder
     */
    fun createShortcutBuilder(
        context: Context,
        shortcutId: String,
        @DrawableRes iconRes: Int,
        shortcutLabel: CharSequence,
        launchIntent: Intent
    ): ShortcutInfo.Builder? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        // Icon.createWithResource only records the resource id and its package; the drawable is
        // loaded when the icon is drawn.
        val icon = Icon.createWithResource(context, iconRes)
        return createShortcutBuilder(context, shortcutId, icon, shortcutLabel, launchIntent)
    }

    /**
     * 创建快捷方式builder
     * @param context
     * @param shortcutId 快捷方式ID
     * @param iconRes 图标
     * @param shortcutLabel 快捷方式名称
     * @param featureData 启动意图数据
     * @return 快捷方式builder
     */
    fun createShortcutBuilder(
        context: Context,
        shortcutId: String,
        @DrawableRes iconRes: Int,
        shortcutLabel: CharSequence,
        featureData: Bundle
    ): ShortcutInfo.Builder? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        // The Bundle becomes a launch Intent through IntentFactory, then the Intent overload adds
        // the resource icon.
        val launchIntent = IntentFactory.createLauncherIntent(context, featureData)
        return createShortcutBuilder(context, shortcutId, iconRes, shortcutLabel, launchIntent)
    }

    /**
     * 创建快捷方式builder
     * @param context
     * @param shortcutId 快捷方式 ID
     * @param bitmap icon bitmap
     * @param shortcutLabel 快捷方式名称
     * @param featureData 启动意图数据
     * @return 快捷方式builder
     */
    fun createShortcutBuilder(
        context: Context,
        shortcutId: String,
        bitmap: Bitmap,
        shortcutLabel: CharSequence,
        featureData: Bundle
    ): ShortcutInfo.Builder? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        val launchIntent = IntentFactory.createLauncherIntent(context, featureData)
        // Same path as the resource-id version, except the icon wraps the given Bitmap.
        val icon = Icon.createWithBitmap(bitmap)
        return createShortcutBuilder(context, shortcutId, icon, shortcutLabel, launchIntent)
    }

    /**
     * 创建快捷方式builder
     * @param context
     * @param id 快捷方式ID
     * @param icon 图标
     * @param shortcutLabel 快捷方式名称
     * @param launchIntent 启动意图
     * @return 快捷方式builder
     */
    fun createShortcutBuilder(
        context: Context,
        id: String,
        icon: Icon,
        shortcutLabel: CharSequence,
        launchIntent: Intent
    ): ShortcutInfo.Builder? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        return try {
            // One label serves as both long and short label. The builder throws for an empty id or
            // an Intent without an action, and the catch turns that into null.
            ShortcutInfo.Builder(context, id)
                .setIcon(icon)
                .setLongLabel(shortcutLabel)
                .setShortLabel(shortcutLabel)
                .setIntent(launchIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 销毁所有的动态快捷方式
     * @param context
     */
    fun removeAllDynamicShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }
        try {
            // Only dynamic shortcuts are removed; pinned and manifest shortcuts stay.
            getShortcutManager(context)?.removeAllDynamicShortcuts()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新快捷方式
     * @param context
     * @param shortcutInfoList  快捷方式集合
     * @return 是否更新成功
     */
    fun updateShortcuts(
        context: Context,
        shortcutInfoList: List<ShortcutInfo>
    ): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false
        }
        val shortcutManager = getShortcutManager(context) ?: return false
        return try {
            // Only shortcuts whose ids already exist are updated; the platform returns false when
            // rate-limited, and thrown errors also give false.
            shortcutManager.updateShortcuts(shortcutInfoList)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
