package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the owner repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object OwnerDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, OwnerDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OwnerDbRepository {
        return OwnerDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
