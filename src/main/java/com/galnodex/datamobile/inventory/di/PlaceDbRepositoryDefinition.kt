package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the place repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object PlaceDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, PlaceDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceDbRepository {
        return PlaceDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
