/*
 * Builds a GetEmployeesListUseCase for Koin from the employee repository bound in the resolving
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetEmployeesListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEmployeesListUseCaseFactory :
    Function2<Scope, ParametersHolder, GetEmployeesListUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetEmployeesListUseCase {
        // No parameters are read, and scope.get() resolves the repository by type, failing if no
        // binding exists.
        return GetEmployeesListUseCase(
            employeeDbRepository = scope.get()
        )
    }
}
