/*
 * Groups the sound settings, one SoundItemSettingsEntity for each app event, together with a
 * useSounds flag.
 */
package com.galnodex.datamobile.inventory.domain.entities.settings

data class SoundSettingsEntity(
    val useSounds: Boolean,
    val successScan: SoundItemSettingsEntity,
    val successRow: SoundItemSettingsEntity,
    val successOperation: SoundItemSettingsEntity,
    val newData: SoundItemSettingsEntity,
    val error: SoundItemSettingsEntity,
    val warningOperation: SoundItemSettingsEntity
)
