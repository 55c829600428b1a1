/*
 * Implements SoundManager with empty method bodies, so every call returns at once and keeps no
 * state.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity

/**
 * Звуковой менеджер-заглушка для превью: ничего не воспроизводит.
 */
class PreviewSoundManager : SoundManager {
    override fun updateActiveSounds() {
    }

    /**
     * Both overloads ignore their argument, whether an entity or a file name.
     */
    override fun playSoundIfAllow(soundItem: SoundItemSettingsEntity) {
    }

    override fun playSoundIfAllow(fileName: String) {
    }
}
