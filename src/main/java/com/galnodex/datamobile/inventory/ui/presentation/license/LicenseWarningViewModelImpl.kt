/*
 * Re-reads the licence on request. It sends InProcess, runs InitLicenseUseCase on IO, then reports
 * Blocked or LicenseAvailable. On success it resets the cloud licence manager and restarts it when
 * a cloud check is needed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.managers.CloudLicenseManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.usecases.license.InitLicenseUseCase

class LicenseWarningViewModelImpl(
    private val initLicenseUseCase: InitLicenseUseCase,
    private val licenseProvider: LicenseProvider,
    private val cloudLicenseManager: CloudLicenseManager,
) : LicenseWarningViewModel() {

    override fun reInitLicense() {
        // Runs on the main dispatcher; only the use case call is moved to IO.
        launchOnMain {
            sendEvent(Event.InProcess)
            val result = withIo { initLicenseUseCase.run() }
            when {
                // A use-case failure wins; a successful run still counts as blocked when the
                // licence it leaves is unavailable.
                result is Either.Left -> sendEvent(Event.Blocked(result.a))
                !licenseProvider.license().isAvailable() -> sendEvent(Event.Blocked(Failure.License.IsNone))
                else -> {
                    // The periodic cloud check goes on from the licence read now.
                    cloudLicenseManager.resetState()
                    // resetState always runs first, but start runs only when the provider asks for
                    // a cloud check.
                    if (licenseProvider.isNeedCheckCloud()) cloudLicenseManager.start()
                    sendEvent(Event.LicenseAvailable)
                }
            }
        }
    }
}
