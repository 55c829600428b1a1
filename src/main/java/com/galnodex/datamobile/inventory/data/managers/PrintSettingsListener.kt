/*
 * After each repository save, reads the stored print settings again and passes them to the manager
 * without comparing them first.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

class PrintSettingsListener(private val impl: SettingsManagerImpl) : SettingsRepository.Listener {
    override suspend fun onSaved() {
        val value = impl.printSettingsRepository.settings()
        impl.onPrintSettingsChanged(value)
    }
}
