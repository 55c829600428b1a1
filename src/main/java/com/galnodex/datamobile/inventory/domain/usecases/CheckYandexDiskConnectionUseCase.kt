/*
 * Tests Yandex Disk access in three steps: the network, then the token, then a connection check by
 * the repository. The repository's boolean is turned into success or ConnectionError, and a Left
 * from the repository passes through flatMap unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository

/** Connects to Yandex Disk with the given token (saved or not). */
class CheckYandexDiskConnectionUseCase(
    private val networkManager: NetworkManager,
    private val yandexDiskRepository: YandexDiskRepository,
) : UseCase<UseCase.None, CheckYandexDiskConnectionUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        if (!networkManager.isNetworkConnected) return Failure.YandexDisk.NoInternet.toLeft()
        // A null, empty or whitespace-only token such as "  " counts as unauthorized, and no
        // request is made.
        val token = params.token?.takeIf { it.isNotBlank() } ?: return Failure.YandexDisk.ConnectionUnauthorized.toLeft()
        // Right(true) from checkConnection becomes None and Right(false) becomes ConnectionError,
        // so callers only ever see Right(None) or a Left.
        return yandexDiskRepository.checkConnection(token).flatMap { isConnected ->
            if (isConnected) None.toRight() else Failure.YandexDisk.ConnectionError.toLeft()
        }
    }

    class Params(val token: String?)
}
