package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.enums.ButtonType

/**
 * Сохранение переназначенных кнопок.
 */
interface RemapButtonsSettingsSaver {
    /**
     * Stores the key code that acts as the given button.
     */
    suspend fun saveKey(buttonType: ButtonType, keyCode: Int)
}
