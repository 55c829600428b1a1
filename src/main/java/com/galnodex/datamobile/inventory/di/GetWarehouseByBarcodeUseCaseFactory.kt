/*
 * Builds a GetWarehouseByBarcodeUseCase for Koin around the WarehouseDbRepository resolved from
 * the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWarehouseByBarcodeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetWarehouseByBarcodeUseCase> {
    /**
     * The trailing comma after the single argument is allowed Kotlin syntax and does not add a
     * parameter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetWarehouseByBarcodeUseCase(
        scope.get<WarehouseDbRepository>(),
    )
}
