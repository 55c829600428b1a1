package com.galnodex.datamobile.inventory.domain.usecases.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.DisableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.EnableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ResetCloudLicenseUseCase
import com.galnodex.datamobile.inventory.licensing.CloudAccountManager
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Switches the work mode; gives whether it changed (false when already in that mode).
 *
 * To Demo: a signed-in cloud account leaves its licence (the account stays), the demo data is put
 * in place, the mode saved and no licence installed. To License: the demo data is removed, the
 * mode saved and the licence installed ([InitLicenseUseCase]); a licence that can't be installed
 * is the result, the mode stays saved.
 */
class ChangeLicenseWorkModeUseCase(
    private val disableDemoLicenseDataUseCase: DisableDemoLicenseDataUseCase,
    private val enableDemoLicenseDataUseCase: EnableDemoLicenseDataUseCase,
    private val initLicenseUseCase: InitLicenseUseCase,
    private val settingsManager: SettingsManager,
    private val cloudAccountManager: CloudAccountManager,
    private val resetCloudLicenseUseCase: ResetCloudLicenseUseCase,
) : UseCase<Boolean, ChangeLicenseWorkModeUseCase.Params>() {

    suspend fun run(workMode: LicenseWorkMode): Either<Failure, Boolean> = run(Params(workMode))

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        if (settingsManager.license.workMode == params.workMode) return false.toRight()
        return when (params.workMode) {
            LicenseWorkMode.Demo -> {
                val reset: Either<Failure, Any> = if (cloudAccountManager.isSignedIn) {
                    resetCloudLicenseUseCase.run(ResetCloudLicenseUseCase.Params(false))
                } else {
                    None.toRight()
                }
                reset.flatMap { enableDemoLicenseDataUseCase.run(None) }
                    .flatMap { saveWorkMode(LicenseWorkMode.Demo) }
                    .flatMap { initLicenseUseCase.run() }
            }
            LicenseWorkMode.License -> disableDemoLicenseDataUseCase.run(None)
                .flatMap { saveWorkMode(LicenseWorkMode.License) }
                .flatMap { initLicenseUseCase.run() }
        }.map { true }
    }

    private suspend fun saveWorkMode(workMode: LicenseWorkMode): Either<Failure, None> {
        settingsManager.license().saveWorkMode(workMode)
        return None.toRight()
    }

    data class Params(val workMode: LicenseWorkMode)
}
