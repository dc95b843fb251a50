/*
 * Reads the app's version name and shows it as "V" plus that name in the holder's about-group
 * subtitle, switching to the main thread for the view write. The holder is held weakly, so nothing
 * is updated once it has been collected.
 */
package com.tormelin.setting

import com.tormelin.ApplicationInit
import com.tormelin.ManifestMetaReader
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SettingFirstHolderUpdateAppVersionClosure(
    private val weakSelf: WeakReference<SettingFirstHolder>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts as an empty string, so a failed read leaves the subtitle as just "V".
        val localVer = AtomicReference<String?>("")
        try {
            // 获得版本名字
            localVer.set(ManifestMetaReader.getVersionName(ApplicationInit.appContext))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The view text is set on the main thread, whichever dispatcher ran the read.
        withContext(Dispatchers.Main) {
            weakSelf.get()?.contentBinding?.aboutGroup?.subTitle?.text = "V" + localVer.get()
        }
    }
}
