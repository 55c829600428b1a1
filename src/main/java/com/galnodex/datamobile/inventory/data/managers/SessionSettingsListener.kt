/*
 * On every onSaved call, reads the session settings back from impl's repository and passes them to
 * onSessionSettingsChanged, with no equality check.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class SessionSettingsListener(private val impl: SettingsManagerImpl) :
    SettingsRepository.Listener {
    override suspend fun onSaved() {
        val session = impl.sessionSettingsRepository.settings()
        impl.onSessionSettingsChanged(session)
    }
}
