/*
 * Supplies a LoadExchangeFilesFromYandexDiskUseCase whose only dependency, the
 * YandexDiskRepository, is taken from the resolving Koin scope using the default binding of that
 * type.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadExchangeFilesFromYandexDiskUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.LoadExchangeFilesFromYandexDiskUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.LoadExchangeFilesFromYandexDiskUseCase {
        // The lookup passes no qualifier and no parameters, and it throws if the repository type
        // is not registered.
        return com.galnodex.datamobile.inventory.domain.usecases.LoadExchangeFilesFromYandexDiskUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository>(null, null),
        )
    }
}
