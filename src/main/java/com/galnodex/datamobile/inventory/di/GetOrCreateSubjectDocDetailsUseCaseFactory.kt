/*
 * Builds a GetOrCreateSubjectDocDetailsUseCase for Koin, wiring it to the subject, subject task
 * and subject log repositories and to another use case.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOrCreateSubjectDocDetailsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetOrCreateSubjectDocDetailsUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetOrCreateSubjectDocDetailsUseCase {
        // All four arguments come from scope.get() by type, so GetSubjectDocDetailsUseCase must be
        // defined in the graph as well, or creation fails when that dependency is missing.
        return GetOrCreateSubjectDocDetailsUseCase(
            subjectDbRepository = scope.get(),
            getSubjectDocDetailsUseCase = scope.get(),
            inventSubjectTaskDbRepository = scope.get(),
            inventSubjectLogDbRepository = scope.get()
        )
    }
}
