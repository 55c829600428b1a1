/*
 * Koin definition that builds the employee repository. invoke's declared return type makes
 * EmployeeDbRepository, not EmployeeDbRepositoryImpl, the type consumers must request.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the employee repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object EmployeeDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, EmployeeDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmployeeDbRepository {
        // As a single in repositoryModule, this runs at most once, and it throws
        // NoDefinitionFoundException when no loaded module registers DmInventDatabase.
        return EmployeeDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
