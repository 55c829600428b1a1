/*
 * Runs the view model's work-mode change use case with the mode given at construction and returns
 * its result as is.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Action for changing the work mode.
 * @property licenseWorkMode Work mode.
 * @see LicenseViewModelImpl.changeLicenseWorkModeUseCase
 */
@Suppress("MemberVisibilityCanBePrivate")
class ChangeWorkModeAction(
    private val viewModel: LicenseViewModelImpl,
    private val licenseWorkMode: LicenseWorkMode
) {
    /**
     * Each call reuses the same mode, so a new action must be built to switch to another mode.
     */
    suspend fun run() = viewModel.changeLicenseWorkModeUseCase.run(
        ChangeLicenseWorkModeUseCase.Params(licenseWorkMode)
    )
}
