/*
 * Creates a GetYandexDiskTokenFromUriUseCase for Koin; it takes no constructor dependencies.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.GetYandexDiskTokenFromUriUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetYandexDiskTokenFromUriUseCaseFactory : Function2<Scope, ParametersHolder,
        GetYandexDiskTokenFromUriUseCase> {
    /**
     * Neither the scope nor the parameters are used; each call simply constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetYandexDiskTokenFromUriUseCase =
        GetYandexDiskTokenFromUriUseCase()
}
