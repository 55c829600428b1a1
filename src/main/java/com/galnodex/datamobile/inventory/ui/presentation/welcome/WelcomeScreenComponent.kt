/*
 * Closes the welcome activity and opens MainActivity on its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import android.content.Context
import android.content.Intent
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity

/**
 * Leaves the welcome pages for the app.
 */
class WelcomeScreenComponent(
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
) : ScreenComponent(context, settingsManager, soundManager) {

    /**
     * The welcome activity is asked to finish before MainActivity is started, so back from the
     * main screen should not lead to the welcome pages.
     */
    fun openApp() {
        finishActivity()
        startActivity(Intent(context, MainActivity::class.java))
    }
}
