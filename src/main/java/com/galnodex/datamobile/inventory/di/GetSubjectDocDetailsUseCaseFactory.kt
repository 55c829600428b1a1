/*
 * Builds a GetSubjectDocDetailsUseCase for Koin around the subject document detail repository
 * resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectDocDetailsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSubjectDocDetailsUseCase> {
    /**
     * The return type is inferred from the constructor call. It must stay
     * GetSubjectDocDetailsUseCase to satisfy the Function2 supertype.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetSubjectDocDetailsUseCase(
            scope.get<InventSubjectDocDetailDbRepository>()
        )
}
