/*
 * Loads one sound per SoundType from the storage repository's sounds folder into a SoundPool, and
 * plays them on a background coroutine. updateActiveSounds rebuilds both the pool and the
 * type-to-sound map. play stops the previous stream before starting a new one. Until
 * updateActiveSounds has filled the map, play finds no sound and plays nothing.
 */
package com.galnodex.datamobile.inventory.core.sound_manager

import android.media.AudioManager
import android.media.SoundPool
import android.os.Build

import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.data.LocalRepositories
import com.galnodex.datamobile.inventory.helpers.DMSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object SoundManager {
    private var soundPool: SoundPool? = null
    private var soundID: Int = 0
    private val soundIDs = mutableMapOf<SoundType, Int>()

    fun updateActiveSounds() {
        soundIDs.clear()
        initSoundPool()

        val strg = LocalRepositories.provideStorageRepository(App.context)
        for (soundsType in SoundType.values()) {
            var soundID = 1
            if (soundPool != null) soundID =
                soundPool?.load("${strg.soundsPath()}/${soundsType.fileName}", 1)!!
            soundIDs[soundsType] = soundID
        }
    }

    fun initSoundPool() {
        if (soundPool != null) {
            soundPool?.release()
        }

        // Uses the Builder on API 21 and above and the legacy constructor below that; both allow
        // up to 20 streams.
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder().setMaxStreams(20).build()
        } else {
            SoundPool(20, AudioManager.STREAM_MUSIC, 100)
        }
    }

    fun play(soundType: SoundType): Job = GlobalScope.launch(Dispatchers.IO) {
        if (!DMSettings.EnableSound) return@launch

        if (soundPool == null) initSoundPool()

        // This soundID field holds the stream ID from the last play, so the previous sound is cut
        // off first.
        if (soundPool != null && soundID > 0) soundPool?.stop(soundID)

        val soundID: Int? = soundIDs[soundType]
        if (soundID != null) {
            try {
                // Writes the field, not the local sound ID above. A failed play or a null pool
                // stores 0, so nothing is stopped next time.
                SoundManager.soundID = soundPool?.play(soundID, 0.5f, 0.5f, 1, 0, 1.0f) ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun clearSoundPool() {
        soundPool?.release()
        soundPool = null
    }
}
