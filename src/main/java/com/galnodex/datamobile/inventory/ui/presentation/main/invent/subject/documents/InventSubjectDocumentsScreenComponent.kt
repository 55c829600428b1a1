/*
 * Opens the document screen of an inventory subject. openDoc builds an intent for
 * InventSubjectDocActivity carrying the document id and starts it through the caller's result
 * launcher, so whatever that activity returns goes to the launcher's callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocActivity

class InventSubjectDocumentsScreenComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : ScreenComponent(context, settingsManager, soundManager) {

    /**
     * Открыть экран документа
     *
     * @param docId Идентификатор документа
     */
    fun openDoc(docId: String){
        val intent = Intent(context, InventSubjectDocActivity::class.java)
        // The id is stored under the "doc_id" key, so whoever reads the intent needs that exact
        // key.
        intent.putExtra("doc_id", docId)

        // Starting through the launcher, not through context, is what delivers the ActivityResult
        // back to the caller.
        launcher.launch(intent)
    }

}
