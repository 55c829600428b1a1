package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepository
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the database pragma repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object SqlDbPragmaRepositoryDefinition :
    Function2<Scope, ParametersHolder, SqlDbPragmaRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SqlDbPragmaRepository {
        return SqlDbPragmaRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
