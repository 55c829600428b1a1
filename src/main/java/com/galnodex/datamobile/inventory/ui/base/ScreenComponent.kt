/*
 * Base for screen helpers that hold a context, a settings manager and a sound manager. It starts
 * and stops services, starts activities, finishes the activity and plays sounds. Services use a
 * foreground start or a plain start depending on the API level. Finishing does nothing unless the
 * context is an Activity.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity

open class ScreenComponent(
    protected val context: Context,
    protected val settingsManager: SettingsManager,
    protected val soundManager: SoundManager,
) {
    protected fun startService(intent: Intent) {
        // On API 26 and above, startForegroundService is needed to start a service from the
        // background, and the service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    protected fun stopService(intent: Intent) {
        context.stopService(intent)
    }

    protected fun startActivity(intent: Intent) {
        context.startActivity(intent)
    }

    fun finishActivity() {
        (context as? Activity)?.finish()
    }

    fun finishAffinity() {
        (context as? Activity)?.finishAffinity()
    }

    /**
     * Both overloads pass straight to the sound manager.
     */
    fun playSoundIfAllow(soundItem: SoundItemSettingsEntity) {
        soundManager.playSoundIfAllow(soundItem)
    }

    fun playSoundIfAllow(fileName: String) {
        soundManager.playSoundIfAllow(fileName)
    }
}
