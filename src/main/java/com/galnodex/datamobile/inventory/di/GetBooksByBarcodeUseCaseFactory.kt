package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.GetBooksByBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the lookup of subjects and articles by a barcode. */
internal object GetBooksByBarcodeUseCaseFactory : Function2<Scope, ParametersHolder, GetBooksByBarcodeUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetBooksByBarcodeUseCase =
        GetBooksByBarcodeUseCase(subjectsRepository = scope.get(), articlesRepository = scope.get())
}
