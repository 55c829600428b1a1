/*
 * Creates a SettingsScannerViewModelImpl from the SettingsManager and the BarcodeScannerManager
 * found in the Koin scope. It takes no call parameters and builds a new instance on every invoke.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner.SettingsScannerViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner.SettingsScannerViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsScannerViewModelDefinition :
    Function2<Scope, ParametersHolder, SettingsScannerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsScannerViewModel {
        // The settings manager comes before the scanner manager to match the constructor's
        // parameter order.
        return SettingsScannerViewModelImpl(
            scope.get<SettingsManager>(SettingsManager::class, null, null),
            scope.get<BarcodeScannerManager>(BarcodeScannerManager::class, null, null)
        )
    }
}
