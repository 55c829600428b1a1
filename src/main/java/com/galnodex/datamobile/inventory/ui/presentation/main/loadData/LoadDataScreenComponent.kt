/*
 * Builds a LoadDataScreenComponent from composition locals and keeps it across recompositions. The
 * component hands the context, settings manager and sound manager to the ScreenComponent base
 * class and holds the activity privately. Its own methods are the two power-saving calls, which it
 * forwards unchanged to that activity.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent

/**
 * Each default reads the composition local current at the call site, so a caller can pass its own
 * instance instead.
 */
@Composable
fun rememberLoadDataScreenComponent(
    activity: AppActivity = LocalActivity.current,
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundManager: SoundManager = LocalSoundManager.current
): LoadDataScreenComponent {
    // remember has no keys, so the component is built once for this composition position, and
    // later changes to the passed activity, context or managers do not rebuild it.
    return remember {
        LoadDataScreenComponent(
            activity = activity,
            context = context,
            settingsManager = settingsManager,
            soundManager = soundManager
        )
    }
}

/**
 * Компонент для LoadDataScreen
 */
class LoadDataScreenComponent(
    private val activity: AppActivity,
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
) : ScreenComponent(context, settingsManager, soundManager) {

    /**
     * Returns whatever the activity method returns, with no extra logic here.
     */
    fun setupPowerSavingModeBySettings() = activity.setupPowerSavingModeBySettings()

    /**
     * Also forwards straight to the same activity instance captured when the component was built.
     */
    fun setNoSleepPowerSavingMode() = activity.setNoSleepPowerSavingMode()
}
