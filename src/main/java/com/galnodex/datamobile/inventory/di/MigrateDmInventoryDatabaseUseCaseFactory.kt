/*
 * Builds a MigrateDmInventoryDatabaseUseCase for Koin, passing it the Android application context,
 * ten repositories and the subject document creation use case, all taken from the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.MigrateDmInventoryDatabaseUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MigrateDmInventoryDatabaseUseCaseFactory :
    Function2<Scope, ParametersHolder, MigrateDmInventoryDatabaseUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MigrateDmInventoryDatabaseUseCase {
        // androidApplication() needs Koin to have been started with an Android context, or it
        // throws. Each remaining argument is resolved by type through scope.get(), so every one of
        // those repositories and CreateSubjectDocUseCase must be bound. The injection parameters
        // are ignored.
        return MigrateDmInventoryDatabaseUseCase(
            context = scope.androidApplication(),
            sqlDbPragmaRepository = scope.get(),
            subjectDbRepository = scope.get(),
            subjectBarcodeDbRepository = scope.get(),
            subjectRfidDbRepository = scope.get(),
            employeeDbRepository = scope.get(),
            writeOffDbRepository = scope.get(),
            inventSubjectLogDbRepository = scope.get(),
            ownerDbRepository = scope.get(),
            placeDbRepository = scope.get(),
            userDbRepository = scope.get(),
            createSubjectDocUseCase = scope.get()
        )
    }
}
