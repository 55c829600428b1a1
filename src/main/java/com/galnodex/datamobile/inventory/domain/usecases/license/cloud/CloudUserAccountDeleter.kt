/*
 * Checks for a network connection, then asks the cloud repository to delete the user account and
 * maps its reply to None, so callers learn only success or the failure. Without a connection the
 * server is not asked and the result is NoInternet.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository

/**
 * Deletes the signed-in cloud user account on the server.
 */
class CloudUserAccountDeleter(
    private val networkManager: NetworkManager,
    private val cloudRepository: CloudRepository,
) : UseCase<UseCase.None, CloudUserAccountDeleter.Params?>() {

    suspend fun run(): Either<Failure, None> = run(null)

    override suspend fun run(params: Params?): Either<Failure, None> {
        if (!networkManager.isNetworkConnected) return Failure.License.Cloud.NoInternet.toLeft()
        // Whatever value the repository gives on success is dropped, while a Left from it passes
        // through unchanged.
        return cloudRepository.deleteUserAccount().map { None }
    }

    object Params
}
