/*
 * Builds a GetSubjectTasksBySubjectIdUseCase for Koin from the InventSubjectTaskDbRepository, the
 * same task repository that CreateSubjectDocUseCaseFactory and the doc-id task factory resolve.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectTasksBySubjectIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectTasksBySubjectIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSubjectTasksBySubjectIdUseCase> {
    /**
     * Each invoke constructs a new use case. The repository instance it wraps depends on how Koin
     * defines that type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetSubjectTasksBySubjectIdUseCase(
            scope.get<InventSubjectTaskDbRepository>()
        )
}
