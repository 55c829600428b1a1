package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager

/**
 * Refuses a system clock that is earlier than the last verification saved by
 * [SaveAppValidateInformationUseCase] (a clock set back to stretch a licence's dates).
 */
class VerifyAppValidateInformationUseCase(
    private val settingsManager: SettingsManager,
) : UseCase<UseCase.None, VerifyAppValidateInformationUseCase.Params?>() {

    suspend fun run(): Either<Failure, None> = run(null)

    override suspend fun run(params: Params?): Either<Failure, None> {
        val verifiedAt = settingsManager.app.applicationVerifyTimestamp
            ?: return None.toRight()
        return if (System.currentTimeMillis() < verifiedAt) {
            Failure.Feature.SystemTimeNotCorrect.toLeft()
        } else {
            None.toRight()
        }
    }

    object Params
}
