package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearDatabaseTablesUseCaseFactory :
    Function2<Scope, ParametersHolder, ClearDatabaseTablesUseCase> {
    /**
     * The database is requested by its concrete DmInventDatabase class. A definition registered
     * only under some other type or interface would not satisfy this lookup unless
     * DmInventDatabase is bound to it as well.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = ClearDatabaseTablesUseCase(
        sqlDbPragmaRepository = scope.get(SqlDbPragmaRepository::class),
        fileStorage = scope.get(FileStorage::class),
        database = scope.get(DmInventDatabase::class),
        userDbRepository = scope.get(UserDbRepository::class)
    )
}
