/*
 * Builds an InventSubjectDocumentsScreenComponent during composition and keeps one instance across
 * recompositions. Context, settings manager and sound manager default to the current composition
 * locals; only the launcher has to be passed in.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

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

@Composable
fun rememberInventDocumentsScreenComponent(
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) = remember {
    // remember has no keys, so arguments that change after the first composition, such as a new
    // launcher or context, are ignored and the first instance keeps its original references.
    InventSubjectDocumentsScreenComponent(
        context = context,
        settingsManager = settingsManager,
        soundManager = soundManager,
        launcher = launcher,
    )
}
