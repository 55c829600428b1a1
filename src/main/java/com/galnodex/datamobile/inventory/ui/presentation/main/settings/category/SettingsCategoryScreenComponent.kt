/*
 * Declares the settings screens' component as a ScreenComponent subclass with no members of its
 * own, so it offers only what ScreenComponent provides for the given context and managers.
 * rememberSettingsCategoryScreenComponent takes all three arguments from composition locals by
 * default and builds the component once per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent

/** Android work of the settings screens: playing a sound picked in the sounds sheet. */
class SettingsCategoryScreenComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
) : ScreenComponent(context, settingsManager, soundManager)

/**
 * remember has no key, so later changes to the context or managers do not rebuild the component.
 */
@Composable
fun rememberSettingsCategoryScreenComponent(
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current,
): SettingsCategoryScreenComponent = remember {
    SettingsCategoryScreenComponent(context, settingsManager, soundManager)
}
