/*
 * Creates a WarehouseBookViewModelImpl from a WarehouseDbRepository and a warehouse barcode use
 * case, both resolved from the Koin scope. Unlike the owner and place books, it reads no String
 * parameter and gets no SettingsManager.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WarehouseBookViewModelDefinition :
    Function2<Scope, ParametersHolder, WarehouseBookViewModel> {
    override fun invoke(it: Scope, parameters: ParametersHolder): WarehouseBookViewModel {
        // Both lookups pass a null qualifier and null parameters, so the default definitions of
        // these two types are used.
        return WarehouseBookViewModelImpl(
            it.get<WarehouseDbRepository>(WarehouseDbRepository::class, null, null),
            it.get<GetWarehouseByBarcodeUseCase>(GetWarehouseByBarcodeUseCase::class, null, null)
        )
    }
}
