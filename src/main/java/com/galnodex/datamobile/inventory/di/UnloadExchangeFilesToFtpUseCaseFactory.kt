/*
 * Koin definition for UnloadExchangeFilesToFtpUseCase, handing it the FTP repository and the file
 * repository found in the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToFtpUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadExchangeFilesToFtpUseCaseFactory : Function2<Scope, ParametersHolder, UnloadExchangeFilesToFtpUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UnloadExchangeFilesToFtpUseCase {
        // Both lookups use the scope argument; the parameters argument plays no part.
        return UnloadExchangeFilesToFtpUseCase(
            ftpRepository = scope.get(),
            fileRepository = scope.get()
        )
    }
}
