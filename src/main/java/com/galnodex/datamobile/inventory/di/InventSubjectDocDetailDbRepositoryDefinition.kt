package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the subject document detail repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object InventSubjectDocDetailDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventSubjectDocDetailDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventSubjectDocDetailDbRepository {
        return InventSubjectDocDetailDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
