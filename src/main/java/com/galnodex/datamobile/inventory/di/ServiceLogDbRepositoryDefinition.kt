package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.ServiceLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.ServiceLogDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the service log repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object ServiceLogDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, ServiceLogDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServiceLogDbRepository {
        return ServiceLogDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
