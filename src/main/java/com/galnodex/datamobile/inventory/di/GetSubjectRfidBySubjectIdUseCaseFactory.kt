/*
 * Gives Koin a GetSubjectRfidBySubjectIdUseCase backed by the SubjectRfidDbRepository in the
 * current scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectRfidBySubjectIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectRfidBySubjectIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSubjectRfidBySubjectIdUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetSubjectRfidBySubjectIdUseCase {
        return GetSubjectRfidBySubjectIdUseCase(
            scope.get(SubjectRfidDbRepository::class),
        )
    }
}
