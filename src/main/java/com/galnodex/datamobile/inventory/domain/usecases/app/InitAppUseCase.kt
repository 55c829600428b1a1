package com.galnodex.datamobile.inventory.domain.usecases.app

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckLifetimeLicenceFileAndMigrateToOfflineUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.InitLicenseUseCase

/**
 * Starts the app: after an update (or on a new install) goes over to a lifetime licence file
 * when there is one, gets the app components ready, makes sure the exchange folders exist, then
 * installs the licence. A licence that cannot be installed does not stop the start: the app then
 * works without one, and each operation that needs it is refused.
 */
class InitAppUseCase(
    private val initLicenseUseCase: InitLicenseUseCase,
    private val initAppComponentsUseCase: InitAppComponentsUseCase,
    private val checkLifetimeLicenceFileAndMigrateToOfflineUseCase: CheckLifetimeLicenceFileAndMigrateToOfflineUseCase,
    private val settingsManager: SettingsManager,
    private val fileRepository: FileRepository,
    private val isAppUpdatedUseCase: IsAppUpdatedUseCase,
) : UseCase<UseCase.None, InitAppUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        // Read before the components save the new version code.
        val isUpdated = isAppUpdatedUseCase.run()
        return initAppComponentsUseCase.run(InitAppComponentsUseCase.Params(params.listener))
            .flatMap { fileRepository.verifyExchangeDirs() }
            .flatMap { isUpdated }
            .flatMap { updated ->
                if (updated) {
                    checkLifetimeLicenceFileAndMigrateToOfflineUseCase.run().map { None }
                } else {
                    Either.Right(None)
                }
            }
            .map {
                params.listener?.onInitAppStateChanged(InitAppListener.State.CHECK_LICENSE)
                initLicenseUseCase.run()
                None
            }
    }

    class Params(val listener: InitAppListener? = null)
}
