/*
 * Gives Koin a definition lambda that builds the load-data view model from an exchange-loading use
 * case and a logger, both from the scope; parameters are ignored.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val LoadDataViewModelDefinition: (Scope, ParametersHolder) -> LoadDataViewModel = { scope: Scope, _: ParametersHolder ->
    LoadDataViewModelImpl(
        loadDataFromExchangeUseCase = scope.get(),
        logger = scope.get(),
    )
}
