/*
 * On every onSaved call, reads the app settings back from impl's repository and passes them to
 * onAppSettingsChanged without comparing them to current values.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class AppSettingsListener(private val impl: SettingsManagerImpl) :
    SettingsRepository.Listener {
    override suspend fun onSaved() {
        val settings = impl.appSettingsRepository.settings()
        impl.onAppSettingsChanged(settings)
    }
}
