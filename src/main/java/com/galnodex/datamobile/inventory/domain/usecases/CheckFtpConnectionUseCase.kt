/*
 * Checks that an FTP connection can be made. The network is checked first, then the settings are
 * checked, and only then is a connection opened through the repository. The block given to the
 * repository returns success at once, so the use case's result is whatever whileConnected returns.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeFtpSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository

/** Connects to the FTP server of the given settings (saved or not) and disconnects. */
class CheckFtpConnectionUseCase(
    private val networkManager: NetworkManager,
    private val ftpRepository: FtpRepository,
) : UseCase<UseCase.None, CheckFtpConnectionUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        // The network is checked before the settings, so with no network and null settings the
        // result is NoInternet, not ConnectError.
        if (!networkManager.isNetworkConnected) return Failure.Ftp.NoInternet.toLeft()
        // Null settings give ConnectError without any connection attempt.
        val settings = params.settings ?: return Failure.Ftp.ConnectError().toLeft()
        // The block does no work on the client, so a failure to connect can only come back as the
        // Left returned by whileConnected.
        return ftpRepository.whileConnected(settings) { None.toRight() }
    }

    class Params(val settings: ExchangeFtpSettingsEntity?)
}
