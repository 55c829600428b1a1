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
    /** The sample of the file last asked for by name, played once its load completes. */
    private var fileSoundId = 0

    init {
        initSoundPool()
    }

    override fun updateActiveSounds() {
        // Unloaded and cleared first so no sample or id from an earlier load or pool survives.
        soundIds.values.forEach { soundPool?.unload(it) }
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
        if (settingsManager.sound.useSounds) {
            fileStorage.getSoundList().firstOrNull { it.nameWithoutExtension == fileName }?.let {
                // The previous file's sample is dropped; SoundPool loads asynchronously.
                soundPool?.unload(fileSoundId)
                fileSoundId = soundPool?.load(it.absolutePath, 1) ?: 0
            }
        }
    }

    fun initSoundPool() {
        // Releasing the old pool invalidates its ids, so sounds must be reloaded afterwards.
        soundPool?.release()
        fileSoundId = 0
        soundIds.clear()
        soundPool = SoundPool.Builder()
            .setMaxStreams(20)
            .build()
            .apply {
                // Only the file asked for by name plays on load; the event sounds wait for their event.
                setOnLoadCompleteListener { pool, sampleId, status ->
                    if (sampleId == fileSoundId && status == 0) pool.play(sampleId, 1f, 1f, 1, 0, 1f)
                }
            }
    }
}
