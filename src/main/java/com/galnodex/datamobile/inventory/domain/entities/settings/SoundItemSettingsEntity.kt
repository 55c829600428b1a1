/*
 * Settings for one sound: its SoundType, its file name and whether it is enabled.
 */
package com.galnodex.datamobile.inventory.domain.entities.settings

import com.galnodex.datamobile.inventory.domain.enums.SoundType

data class SoundItemSettingsEntity(
    val type: SoundType,
    val filename: String,
    val isEnabled: Boolean,
)
