/*
 * On every onSaved call, reads the remap buttons settings back from impl's repository and passes
 * them to onRemapButtonsChanged, with no equality check.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class RemapButtonsSettingsListener(private val impl: SettingsManagerImpl) :
    SettingsRepository.Listener {
    override suspend fun onSaved() {
        val entity = impl.remapButtonsSettingsRepository.settings()
        impl.onRemapButtonsChanged(entity)
    }
}
