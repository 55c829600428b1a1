/*
 * After each repository save, reads the stored license settings again and passes them to the
 * manager without comparing them first.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

class LicenseSettingsListener(private val impl: SettingsManagerImpl) : SettingsRepository.Listener {
    override suspend fun onSaved() {
        val value = impl.licenseSettingsRepository.settings()
        impl.onLicenseSettingsChanged(value)
    }
}
