package com.galnodex.datamobile.inventory.domain.usecases.app

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider

/**
 * True when the installed build is newer than the one that last ran (its version code is above
 * the saved lastAppVersionCode). Only reads; the new code is saved by InitAppComponentsUseCase.
 */
class IsAppUpdatedUseCase(
    private val settingsManager: SettingsManager,
    private val buildInfoProvider: BuildInfoProvider,
) : UseCase<Boolean, UseCase.None?>() {

    suspend fun run(): Either<Failure, Boolean> = run(null)

    override suspend fun run(params: None?): Either<Failure, Boolean> =
        (buildInfoProvider.appVersionCode > settingsManager.app.lastAppVersionCode).toRight()
}
