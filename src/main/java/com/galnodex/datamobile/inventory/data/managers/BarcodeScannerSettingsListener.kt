/*
 * On every onSaved call, reads the barcode scanner settings back from impl's repository and passes
 * them to onBarcodeScannerSettingsChanged, with no equality check.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.repositories.settings.SettingsRepository

internal class BarcodeScannerSettingsListener(private val impl: SettingsManagerImpl) :
    SettingsRepository.Listener {
    override suspend fun onSaved() {
        val entity = impl.barcodeScannerSettingsRepository.settings()
        impl.onBarcodeScannerSettingsChanged(entity)
    }
}
