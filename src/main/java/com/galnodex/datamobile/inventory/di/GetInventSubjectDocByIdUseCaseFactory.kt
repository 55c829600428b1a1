/*
 * Builds a GetInventSubjectDocByIdUseCase for Koin around the InventSubjectDocDbRepository, which
 * CreateSubjectDocUseCaseFactory also resolves.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Typed as Function2 over Scope and ParametersHolder, the object has the same shape as a Koin
 * definition lambda.
 */
internal object GetInventSubjectDocByIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetInventSubjectDocByIdUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetInventSubjectDocByIdUseCase(
            scope.get<InventSubjectDocDbRepository>()
        )
}
