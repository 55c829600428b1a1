/*
 * On every onSaved call, reads the invent subject settings back from impl's repository and passes
 * them to onInventSubjectSettingsChanged, with no equality check.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class InventSubjectSettingsListener(private val impl: SettingsManagerImpl) :
    SettingsRepository.Listener {
    override suspend fun onSaved() {
        val entity = impl.inventSubjectSettingsRepository.settings()
        impl.onInventSubjectSettingsChanged(entity)
    }
}
