/*
 * Copies a string to the system clipboard as a plain-text clip. It returns true once the clip is
 * set, and false when no ClipboardManager is available.
 */
package com.galnodex.datamobile.inventory.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardUtils(var appContext: Context) {

    fun copyTextToClipboard(text: String): Boolean {
        (appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.apply {
            val clip = ClipData.newPlainText("", text)
            setPrimaryClip(clip)
            return true
        }
        return false
    }
}
