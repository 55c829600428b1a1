/*
 * Lets Koin create the organization repository by resolving DmInventDatabase from the calling
 * scope and handing it to OrganizationDbRepositoryImpl, which is exposed as
 * OrganizationDbRepository.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the organization repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object OrganizationDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, OrganizationDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OrganizationDbRepository {
        // Resolution throws when no DmInventDatabase definition is reachable from this scope.
        return OrganizationDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
