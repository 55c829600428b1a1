/*
 * Builds a GetSubjectTasksListByDocIdUseCase for Koin around the InventSubjectTaskDbRepository. It
 * differs from the subject-id task factory only in the use case it creates.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectTasksListByDocIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectTasksListByDocIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSubjectTasksListByDocIdUseCase> {
    /**
     * A missing repository definition makes get() throw when this use case is first requested.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetSubjectTasksListByDocIdUseCase(
            scope.get<InventSubjectTaskDbRepository>()
        )
}
