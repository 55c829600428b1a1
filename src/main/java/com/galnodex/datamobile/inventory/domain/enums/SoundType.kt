package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.datamobile.inventory.core.sound_manager.SoundType as SoundFile

/**
 * Kinds of sound the user can set up; each plays by default one of the app's sound files.
 */
enum class SoundType(private val defaultSound: SoundFile) {
    SUCCESS_SCAN(SoundFile.SCAN_SUCCESS),
    SUCCESS_ROW(SoundFile.ROW_SUCCESS),
    SUCCESS_OPERATION(SoundFile.UPDATE_SUCCESS),
    NEW_DATA(SoundFile.DOC_NEW),
    ERROR(SoundFile.BARCODE_ERROR),
    OTHER_NOTIFICATION(SoundFile.WARNING);

    fun defaultSoundName(): String = defaultSound.fileName
}
