/*
 * Gives Koin a factory for the settings-category view model, combining three settings
 * repositories, file storage, a print template file list use case and a bonded devices use case
 * into one implementation; the definition parameters are not read.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.PrintSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.app.ApplicationSettingsRepository
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.usecases.GetBondedDevicesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetPrintTemplateFilesListUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsCategoryViewModelDefinition
    : Function2<Scope, ParametersHolder, SettingsCategoryViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsCategoryViewModel {
        // Scope.get throws if a type has no Koin definition, so this view model cannot be created
        // until all six of these types are registered.
        return SettingsCategoryViewModelImpl(
            scope.get<ApplicationSettingsRepository>(),
            scope.get<PrintSettingsRepository>(),
            scope.get<FileStorage>(),
            scope.get<GetPrintTemplateFilesListUseCase>(),
            scope.get<GetBondedDevicesUseCase>(),
            scope.get<DeviceSettingsRepository>(),
        )
    }
}
