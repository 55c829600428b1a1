/*
 * Produces an UnloadExchangeFilesToYandexDiskUseCase for Koin, giving it the Yandex Disk
 * repository registered in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToYandexDiskUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadExchangeFilesToYandexDiskUseCaseFactory : Function2<Scope, ParametersHolder, UnloadExchangeFilesToYandexDiskUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UnloadExchangeFilesToYandexDiskUseCase {
        // Fails at resolution time if no Yandex Disk repository definition is reachable from this
        // scope.
        return UnloadExchangeFilesToYandexDiskUseCase(yandexDiskRepository = scope.get())
    }
}
