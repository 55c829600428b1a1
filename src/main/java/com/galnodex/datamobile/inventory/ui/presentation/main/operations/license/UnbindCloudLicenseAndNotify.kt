/*
 * Sends the event that getEventLicenseDataFromSettings returns through the view model's sendEvent.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

internal suspend fun LicenseViewModelImpl.unbindCloudLicenseAndNotify() {
    sendEvent(getEventLicenseDataFromSettings())
}
