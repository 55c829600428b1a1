/*
 * Builds a DefineIfDocTaskContainsSubjectUseCase for Koin, giving it the subject task repository
 * looked up in the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocTaskContainsSubjectUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefineIfDocTaskContainsSubjectUseCaseFactory :
    Function2<Scope, ParametersHolder, DefineIfDocTaskContainsSubjectUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DefineIfDocTaskContainsSubjectUseCase {
        // Parameters passed at injection time are not used, and the repository comes from
        // scope.get() by its type, which fails when nothing is bound for it.
        return DefineIfDocTaskContainsSubjectUseCase(
            inventSubjectTaskDbRepository = scope.get()
        )
    }
}
