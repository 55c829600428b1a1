package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

/**
 * Action for deleting cloud user account.
 * @see LicenseViewModelImpl.cloudUserAccountDeleter
 */
class DeleteCloudUserAccountAction(
    private val viewModel: LicenseViewModelImpl
) {
    /**
     * Returns the deleter's result directly; this action adds no extra handling.
     */
    suspend fun run() = viewModel.cloudUserAccountDeleter.run()
}
