package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import android.content.Context
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent

class LoadDataScreenComponent(
    private val activity: AppActivity,
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
) : ScreenComponent(context, settingsManager, soundManager) {

    /**
     * Both power-mode calls go straight to the held activity, so this component must not outlive
     * that activity.
     */
    fun setupPowerSavingModeBySettings() = activity.setupPowerSavingModeBySettings()

    fun setNoSleepPowerSavingMode() = activity.setNoSleepPowerSavingMode()
}
