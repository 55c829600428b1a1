package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager

/**
 * Remembers the current time as the moment the app was last verified (after a licence check
 * succeeded). [VerifyAppValidateInformationUseCase] refuses a system clock set back before it.
 */
class SaveAppValidateInformationUseCase(
    private val settingsManager: SettingsManager,
) : UseCase<UseCase.None, SaveAppValidateInformationUseCase.Params?>() {

    suspend fun run(): Either<Failure, None> = run(null)

    override suspend fun run(params: Params?): Either<Failure, None> {
        settingsManager.app().saveApplicationVerifyTimestamp(System.currentTimeMillis())
        return None.toRight()
    }

    object Params
}
