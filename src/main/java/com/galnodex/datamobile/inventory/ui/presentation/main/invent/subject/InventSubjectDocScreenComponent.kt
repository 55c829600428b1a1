/*
 * Closes the hosting screen after a document is unloaded and hands the document id back to the
 * screen that launched it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.DocResultKey

class InventSubjectDocScreenComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager
) : ScreenComponent(context, settingsManager, soundManager) {

    /**
     * Does nothing when the context is not an Activity, so the id is only returned from an
     * Activity context.
     */
    fun finishActivityByUnload(docId: String) {
        val resultIntent = Intent().apply {
            putExtra(DocResultKey.Unloaded.key, docId)
        }
        (context as? Activity)?.apply {
            // The result is set before finish so the launching screen receives it.
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
}
