/*
 * Contract for reloading the active sounds and for playing a sound chosen by a settings item or by
 * file name.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity

interface SoundManager {
    fun updateActiveSounds()
    fun playSoundIfAllow(soundItem: SoundItemSettingsEntity)
    fun playSoundIfAllow(fileName: String)
}
