/*
 * Clears the saved cloud token in the licence settings and then returns success. On its next run,
 * GetCloudTokenUseCase finds no saved token and goes on to sign in.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager

/**
 * Forgets the saved cloud token, so the next request signs in again.
 */
class ForgetCloudTokenUseCase(
    private val settingsManager: SettingsManager,
) : UseCase<UseCase.None, ForgetCloudTokenUseCase.Params?>() {

    suspend fun run(): Either<Failure, None> = run(null)

    override suspend fun run(params: Params?): Either<Failure, None> {
        // Null leaves no token at all, and the saved-token check in GetCloudTokenUseCase rejects
        // both null and empty values.
        settingsManager.license().saveToken(null)
        return None.toRight()
    }

    object Params
}
