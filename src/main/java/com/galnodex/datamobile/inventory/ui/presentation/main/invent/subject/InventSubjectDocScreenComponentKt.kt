/*
 * Builds one screen component per composition, taking its context and managers from the
 * surrounding composition locals unless the caller passes them in.
 */
@file:JvmName("InventSubjectDocScreenComponentKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager

/**
 * remember has no keys, so the component keeps the arguments from its first composition even if
 * they change later.
 */
@Composable
fun rememberInventSubjectDocScreenComponent(
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current
): InventSubjectDocScreenComponent = remember {
    // This context is the one finishActivityByUnload later casts to an Activity.
    InventSubjectDocScreenComponent(
        context = context,
        settingsManager = settingsManager,
        soundManager = soundManager
    )
}
