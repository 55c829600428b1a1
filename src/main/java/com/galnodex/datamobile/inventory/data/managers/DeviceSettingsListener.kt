/*
 * After each repository save, reads the stored device settings again and passes them to the
 * manager without comparing them first.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

class DeviceSettingsListener(private val impl: SettingsManagerImpl) : SettingsRepository.Listener {
    override suspend fun onSaved() {
        val value = impl.deviceSettingsRepository.settings()
        impl.onDeviceSettingsChanged(value)
    }
}
