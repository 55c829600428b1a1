/*
 * Constructs GetTicketsFromNfcNdefMessageUseCase for Koin on demand.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.GetTicketsFromNfcNdefMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds [GetTicketsFromNfcNdefMessageUseCase], which needs no dependencies. */
object GetTicketsFromNfcNdefMessageUseCaseFactory {
    /**
     * Each invocation calls the constructor, so every caller gets a new instance rather than a
     * shared one.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): GetTicketsFromNfcNdefMessageUseCase =
        GetTicketsFromNfcNdefMessageUseCase()
}
