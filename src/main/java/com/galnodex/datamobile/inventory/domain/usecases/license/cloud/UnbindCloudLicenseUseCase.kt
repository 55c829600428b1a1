/*
 * Checks the network and asks the cloud repository to unbind the licence. Only when that call
 * gives Right does it install the none licence and clear the saved token, and then it maps the
 * result to None. On NoInternet or a failed unbind, the current licence and token stay as they
 * are.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository

/**
 * Releases this device from its cloud licence. Once the cloud has released it, the device works
 * without a licence and the saved token is dropped.
 */
class UnbindCloudLicenseUseCase(
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val networkManager: NetworkManager,
    private val cloudRepository: CloudRepository,
) : UseCase<UseCase.None, UnbindCloudLicenseUseCase.Params?>() {

    /**
     * Passes null as params, which the other run ignores.
     */
    suspend fun run(): Either<Failure, None> = run(null)

    override suspend fun run(params: Params?): Either<Failure, None> {
        if (!networkManager.isNetworkConnected) return Failure.License.Cloud.NoInternet.toLeft()
        return cloudRepository.unbindLicense()
            .onRight {
                // Clearing the token makes the next GetCloudTokenUseCase run sign in anew instead
                // of reusing the token issued before the unbind.
                licenseProvider.setNoneLicense()
                settingsManager.license().saveToken(null)
            }
            .map { None }
    }

    object Params
}
