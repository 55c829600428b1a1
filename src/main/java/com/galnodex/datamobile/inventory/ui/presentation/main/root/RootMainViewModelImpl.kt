/*
 * Implements RootMainViewModel by reading sign-in from SessionProvider and forwarding
 * CloudLicenseManager's events as CloudLicense events. init starts the manager's timer only when
 * the licence needs cloud checks and the timer is not running, then collects its events. onCleared
 * stops the manager.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.root

import com.galnodex.datamobile.inventory.data.managers.CloudLicenseManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider

class RootMainViewModelImpl(
    private val licenseProvider: LicenseProvider,
    private val cloudLicenseManager: CloudLicenseManager,
    private val sessionProvider: SessionProvider,
) : RootMainViewModel() {

    override val isUserSignedIn: Boolean
        get() = sessionProvider.signedUser != null

    override fun init() {
        launchOnMain {
            // The periodic check runs only for a cloud licence, and is started once.
            if (licenseProvider.isNeedCheckCloud() && !cloudLicenseManager.isTimerRunning) {
                cloudLicenseManager.start()
            }
            // collect does not return while the flow stays active, so nothing placed after it in
            // this coroutine would run.
            cloudLicenseManager.eventFlow.collect { sendEvent(Event.CloudLicense(it)) }
        }
    }

    override fun onCleared() {
        // The manager is stopped before the base clean-up runs, whether or not init started it.
        cloudLicenseManager.stop()
        super.onCleared()
    }
}
