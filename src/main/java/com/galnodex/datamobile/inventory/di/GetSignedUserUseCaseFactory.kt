/*
 * Builds a GetSignedUserUseCase for Koin, giving it the SessionProvider resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSignedUserUseCaseFactory : Function2<Scope, ParametersHolder, GetSignedUserUseCase> {
    /**
     * Returns a new use case per call, each wrapping whichever SessionProvider instance Koin
     * supplies.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetSignedUserUseCase(
        scope.get<SessionProvider>()
    )
}
