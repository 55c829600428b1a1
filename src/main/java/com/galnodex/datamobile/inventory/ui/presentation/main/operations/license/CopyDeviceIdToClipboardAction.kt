package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

/**
 * Action for copying device ID to clipboard.
 * @see LicenseViewModelImpl.deviceIdManager
 */
class CopyDeviceIdToClipboardAction(
    private val viewModel: LicenseViewModelImpl
) {
    /**
     * The value from getIdOrFail is passed back to the caller as is.
     */
    suspend fun run() = viewModel.deviceIdManager.getIdOrFail()
}
