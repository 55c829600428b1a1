/*
 * Creates an InventoryMigrationViewModelImpl from three dependencies resolved in the Koin scope;
 * it reads nothing from the call parameters, so the view model can be requested without any.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.MigrateFromDmInventoryUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.InventoryMigrationViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.InventoryMigrationViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InventoryMigrationViewModelDefinition :
    Function2<Scope, ParametersHolder, InventoryMigrationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventoryMigrationViewModel {
        // The order must match the constructor positions, SettingsManager,
        // MigrateFromDmInventoryUseCase, then Logger, and each comes from its default unqualified
        // definition.
        return InventoryMigrationViewModelImpl(
            scope.get<SettingsManager>(SettingsManager::class, null, null),
            scope.get<MigrateFromDmInventoryUseCase>(MigrateFromDmInventoryUseCase::class, null, null),
            scope.get<Logger>(Logger::class, null, null)
        )
    }
}
