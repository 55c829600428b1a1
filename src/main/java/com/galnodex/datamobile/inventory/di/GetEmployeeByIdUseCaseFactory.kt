/*
 * Builds a GetEmployeeByIdUseCase for Koin around the EmployeeDbRepository resolved from the
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetEmployeeByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEmployeeByIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetEmployeeByIdUseCase> {
    /**
     * Resolution happens inside invoke, so the repository lookup runs each time Koin calls this
     * factory.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetEmployeeByIdUseCase(
            scope.get<EmployeeDbRepository>()
        )
}
