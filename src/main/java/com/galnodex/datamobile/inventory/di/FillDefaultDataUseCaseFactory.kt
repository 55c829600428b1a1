/*
 * Creates FillDefaultDataUseCase with a single EnableDemoLicenseDataUseCase resolved from the
 * scope, ignoring call parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.EnableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.FillDefaultDataUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FillDefaultDataUseCaseFactory :
    Function2<Scope, ParametersHolder, FillDefaultDataUseCase> {
    /**
     * The argument is positional, so it binds to the constructor's first parameter, and a
     * reordered constructor would need this call updated.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FillDefaultDataUseCase =
        FillDefaultDataUseCase(
            scope.get<EnableDemoLicenseDataUseCase>(),
        )
}
