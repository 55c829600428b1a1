/*
 * Builds an explicit intent carrying a document id and starts the document activity through a
 * caller-supplied result launcher, so the result reaches that launcher's callback. A composable
 * factory fills in the context and managers from composition locals.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocActivity

/**
 * Opens an article document in its own activity; the result comes back through the launcher.
 */
class InventArticleDocumentsScreenComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : ScreenComponent(context, settingsManager, soundManager) {

    fun openDoc(docId: String) {
        val intent = Intent(context, InventArticleDocActivity::class.java)
        // The id goes in as a string extra under the activity's own key constant, so sender and
        // receiver read the same name.
        intent.putExtra(InventArticleDocActivity.DOC_ID_EXTRA, docId)
        activityResultLauncher.launch(intent)
    }
}

/**
 * remember has no keys, so the first context, managers and launcher are kept while this call stays
 * in the composition, even if recompositions pass new ones.
 */
@Composable
fun rememberInventDocumentsScreenComponent(
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) = remember {
    InventArticleDocumentsScreenComponent(
        context = context,
        settingsManager = settingsManager,
        soundManager = soundManager,
        activityResultLauncher = launcher,
    )
}
