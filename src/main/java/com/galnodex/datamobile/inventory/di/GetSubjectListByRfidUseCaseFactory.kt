/*
 * Produces a GetSubjectListByRfidUseCase that receives only the SubjectRfidDbRepository from the
 * Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByRfidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectListByRfidUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSubjectListByRfidUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetSubjectListByRfidUseCase {
        return GetSubjectListByRfidUseCase(
            scope.get(SubjectRfidDbRepository::class),
        )
    }
}
