/*
 * Creates the device scan settings items. Their resources, settings, license, barcode scanner,
 * RFID and hardware dependencies are each resolved from the Koin scope by parameter type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDeviceScanItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsDeviceScanItemsDefinition :
    Function2<Scope, ParametersHolder, SettingsDeviceScanItems> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsDeviceScanItems {
        // All six lookups run before the constructor is called, so failing to resolve any one of
        // them aborts the whole definition.
        return SettingsDeviceScanItems(
            resourcesProvider = scope.get(),
            settingsManager = scope.get(),
            licenseProvider = scope.get(),
            barcodeScannerManager = scope.get(),
            rfidManager = scope.get(),
            hardwareManager = scope.get(),
        )
    }
}
