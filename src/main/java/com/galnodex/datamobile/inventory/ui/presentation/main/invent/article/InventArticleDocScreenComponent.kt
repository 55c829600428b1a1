/*
 * Lets the article document screen reach its hosting Android context, together with the settings
 * and sound managers held by ScreenComponent. finishActivityByUnload hands the document id back to
 * the launching screen under the Unloaded key and then closes the activity. The composable factory
 * reads all three dependencies from composition locals by default and keeps one instance for the
 * composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocResultKey

/** The open article document's access to its activity: it ends it with the unload result. */
class InventArticleDocScreenComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
) : ScreenComponent(context, settingsManager, soundManager) {

    /** Returns [docId] under the Unloaded key to the documents list and closes the document. */
    fun finishActivityByUnload(docId: String) {
        val resultIntent = Intent().apply { putExtra(DocResultKey.Unloaded.key, docId) }
        (context as? Activity)?.apply {
            // The result is set before finish() so that it is delivered with RESULT_OK when the
            // activity ends.
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
}

@Composable
fun rememberInventArticleDocScreenComponent(
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current,
) = remember {
    // remember has no keys, so the instance is built once and later changes to the passed context
    // or managers are ignored.
    InventArticleDocScreenComponent(context, settingsManager, soundManager)
}
