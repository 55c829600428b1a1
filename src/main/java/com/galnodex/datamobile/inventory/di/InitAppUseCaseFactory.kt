/*
 * Assembles InitAppUseCase from six dependencies resolved from the Koin scope: the settings
 * manager, the app-component and license initialization use cases, the file repository, the
 * lifetime-licence migration use case and the update check. Each dependency is first stored in a
 * local and then passed positionally, so the lookup sequence and the argument sequence can be
 * changed independently.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitAppUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.app.InitAppUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.app.InitAppUseCase {
        // Dependencies are resolved in this order, which differs from the constructor order
        val settingsManager = _scope.get<com.galnodex.datamobile.inventory.data.managers.SettingsManager>(null, null)
        // Resolving a use case here may construct it along with its own dependencies, so any
        // construction side effects happen in the sequence of these lookups.
        val initAppComponentsUseCase = _scope.get<com.galnodex.datamobile.inventory.domain.usecases.app.InitAppComponentsUseCase>(null, null)
        val initLicenseUseCase = _scope.get<com.galnodex.datamobile.inventory.domain.usecases.license.InitLicenseUseCase>(null, null)
        val fileRepository = _scope.get<com.galnodex.datamobile.inventory.data.repositories.FileRepository>(null, null)
        val checkLifetimeLicenceFileAndMigrateToOfflineUseCase = _scope.get<com.galnodex.datamobile.inventory.domain.usecases.license.CheckLifetimeLicenceFileAndMigrateToOfflineUseCase>(null, null)
        val isAppUpdatedUseCase = _scope.get<com.galnodex.datamobile.inventory.domain.usecases.app.IsAppUpdatedUseCase>(null, null)
        // The arguments must follow InitAppUseCase's parameter order, whatever order the locals
        // above were resolved in.
        return com.galnodex.datamobile.inventory.domain.usecases.app.InitAppUseCase(
            initLicenseUseCase,
            initAppComponentsUseCase,
            checkLifetimeLicenceFileAndMigrateToOfflineUseCase,
            settingsManager,
            fileRepository,
            isAppUpdatedUseCase,
        )
    }
}
