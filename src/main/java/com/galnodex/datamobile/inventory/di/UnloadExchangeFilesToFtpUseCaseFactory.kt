package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToFtpUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadExchangeFilesToFtpUseCaseFactory : Function2<Scope, ParametersHolder, UnloadExchangeFilesToFtpUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): UnloadExchangeFilesToFtpUseCase {
        // Both repositories must be bound in the resolving scope. A missing one throws before the
        // use case is built.
        return UnloadExchangeFilesToFtpUseCase(
            ftpRepository = p1.get(),
            fileRepository = p1.get()
        )
    }
}
