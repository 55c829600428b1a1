/*
 * Builds a LoadEmployeesFromFileUseCase from two scope lookups, the FileRepository and the
 * employee database repository. This pairs a file source with the database store for subject
 * inventory.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadEmployeesFromFileUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadEmployeesFromFileUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadEmployeesFromFileUseCase {
        // Positional arguments put the file repository first and the employee repository second;
        // each lookup throws if its type has no default binding.
        return com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadEmployeesFromFileUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.FileRepository>(null, null),
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository>(null, null),
        )
    }
}
