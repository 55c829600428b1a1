/*
 * Builds the exchange settings view model from five dependencies resolved from the scope. These
 * are the FTP and Yandex Disk connection checks, the use case that gets a Yandex Disk token from a
 * URI, the file storage and the settings manager.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.usecases.CheckFtpConnectionUseCase
import com.galnodex.datamobile.inventory.domain.usecases.CheckYandexDiskConnectionUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetYandexDiskTokenFromUriUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsExchangeViewModelDefinition : Function2<Scope, ParametersHolder, SettingsExchangeViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsExchangeViewModel {
    // The parameters holder is not read, so this definition works whether or not the caller passes
    // parameters. Every one of the five types must already be registered in the scope, or creation
    // fails.
    return SettingsExchangeViewModelImpl(
      scope.get(CheckFtpConnectionUseCase::class, null, null),
      scope.get(CheckYandexDiskConnectionUseCase::class, null, null),
      scope.get(GetYandexDiskTokenFromUriUseCase::class, null, null),
      scope.get(FileStorage::class, null, null),
      scope.get(SettingsManager::class, null, null))
  }
}
