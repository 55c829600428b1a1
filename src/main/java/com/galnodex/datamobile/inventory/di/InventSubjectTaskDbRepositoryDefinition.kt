/*
 * Creates the subject task repository for Koin by passing the DmInventDatabase from the calling
 * scope to InventSubjectTaskDbRepositoryImpl, which is returned as InventSubjectTaskDbRepository.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the subject task repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object InventSubjectTaskDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventSubjectTaskDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventSubjectTaskDbRepository {
        // If no DmInventDatabase definition is reachable from this scope, Koin throws here and
        // this repository cannot be created.
        return InventSubjectTaskDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
