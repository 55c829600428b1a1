/*
 * Gives Koin the subject document repository: invoke takes DmInventDatabase from the calling
 * scope, wraps it in InventSubjectDocDbRepositoryImpl and exposes it as
 * InventSubjectDocDbRepository.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the subject document repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object InventSubjectDocDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventSubjectDocDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventSubjectDocDbRepository {
        // The database must have its own definition reachable from this scope, or Koin fails as
        // soon as this repository is requested.
        return InventSubjectDocDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
