/*
 * Holds inventory image preferences: how images are loaded and whether photofixation is enabled.
 */
package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode

data class InventImagesSettingsEntity(
    var inventImagesLoadMode: InventImagesLoadMode,
    var isPhotofixationEnabled: Boolean,
)
