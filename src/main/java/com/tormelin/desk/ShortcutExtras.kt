/*
 * Puts the action URI and source label into a Bundle under the EXTRA_URI and EXTRA_FROM keys for
 * launch intents.
 */
package com.tormelin.desk

import android.os.Bundle

object ShortcutExtras {
    fun buildExtras(changduUri: String, from: String): Bundle {
        return Bundle().apply {
            putString(DesktopConstants.EXTRA_URI, changduUri)
            putString(DesktopConstants.EXTRA_FROM, from)
        }
    }
}
