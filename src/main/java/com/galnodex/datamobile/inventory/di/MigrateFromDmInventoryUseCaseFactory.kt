/*
 * Builds a MigrateFromDmInventoryUseCase for Koin from the Android application and three other use
 * cases, for backup, table clearing and database migration, each resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.db.BackupDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.MigrateDmInventoryDatabaseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.MigrateFromDmInventoryUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MigrateFromDmInventoryUseCaseFactory :
    Function2<Scope, ParametersHolder, MigrateFromDmInventoryUseCase> {
    /**
     * The nested use cases come from their own Koin definitions. If BackupDataUseCase is
     * registered through BackupDataUseCaseFactory, that factory runs as part of this call.
     * androidApplication() throws without an Android context.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        MigrateFromDmInventoryUseCase(
            scope.androidApplication(),
            scope.get<BackupDataUseCase>(),
            scope.get<ClearDatabaseTablesUseCase>(),
            scope.get<MigrateDmInventoryDatabaseUseCase>()
        )
}
