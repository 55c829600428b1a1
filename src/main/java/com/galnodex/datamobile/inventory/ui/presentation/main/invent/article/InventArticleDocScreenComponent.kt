package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager

/**
 * No remember keys: the component is built once and keeps the first context and managers even if
 * the supplied values later change.
 */
@Composable
fun rememberInventArticleDocScreenComponent(
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current,
) = remember {
    InventArticleDocScreenComponent(context, settingsManager, soundManager)
}
