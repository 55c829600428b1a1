/*
 * Gives Koin a factory for the database settings view model, which receives the import, export and
 * table-clearing use cases plus file storage, all resolved from the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseExportUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseImportUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsDbViewModelDefinition
    : Function2<Scope, ParametersHolder, SettingsDbViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsDbViewModel {
        // Whether these objects are shared elsewhere depends on how each type is registered; only
        // the view model itself is new on each call.
        return SettingsDbViewModelImpl(
            scope.get<DatabaseImportUseCase>(),
            scope.get<DatabaseExportUseCase>(),
            scope.get<ClearDatabaseTablesUseCase>(),
            scope.get<FileStorage>(),
        )
    }
}
