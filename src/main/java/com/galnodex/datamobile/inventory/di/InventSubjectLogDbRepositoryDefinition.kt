package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the subject inventory log repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object InventSubjectLogDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventSubjectLogDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventSubjectLogDbRepository {
        return InventSubjectLogDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
