package com.galnodex.datamobile.inventory.data.managers

import android.media.SoundPool

import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.SoundType

class SoundManagerImpl(
    private val settingsManager: SettingsManager,
    private val fileStorage: FileStorage,
) : SoundManager {

    private var soundPool: SoundPool? = null
    /**
     * Filled by updateActiveSounds; ids are valid only for the current soundPool.
     */
    private val soundIds: MutableMap<SoundType, Int> = mutableMapOf()

    init {
        initSoundPool()
    }

    override fun updateActiveSounds() {
        // Cleared first so no id from an earlier load or pool survives.
        soundIds.clear()
        SoundType.entries.forEach {
            // Loads each type's default file from the sounds folder; SoundPool loads
            // asynchronously.
            soundIds[it] = soundPool?.load(fileStorage.soundsPath() + "/${it.defaultSoundName()}", 1) ?: 1
        }
    }

    override fun playSoundIfAllow(soundItem: SoundItemSettingsEntity) {
        if (settingsManager.sound.useSounds
            && soundItem.isEnabled
        ) {
            soundIds[soundItem.type]?.let {
                try {
                    // Full volume on both channels, priority 1, no loop, normal rate.
                    soundPool?.play(it, 1f, 1f, 1, 0, 1f)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun playSoundIfAllow(fileName: String) {
    }

    fun initSoundPool() {
        // Releasing the old pool invalidates its ids, so sounds must be reloaded afterwards.
        soundPool?.release()
        soundPool = SoundPool.Builder()
            .setMaxStreams(20)
            .build()
    }
}
