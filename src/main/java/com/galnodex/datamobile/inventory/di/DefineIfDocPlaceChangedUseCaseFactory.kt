/*
 * Builds a DefineIfDocPlaceChangedUseCase for Koin from the subject document repository found in
 * the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocPlaceChangedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefineIfDocPlaceChangedUseCaseFactory :
    Function2<Scope, ParametersHolder, DefineIfDocPlaceChangedUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DefineIfDocPlaceChangedUseCase {
        // The parameters holder is ignored, and scope.get() infers the wanted type from the named
        // argument, so that repository must be bound or creation fails.
        return DefineIfDocPlaceChangedUseCase(
            inventSubjectDocDbRepository = scope.get()
        )
    }
}
