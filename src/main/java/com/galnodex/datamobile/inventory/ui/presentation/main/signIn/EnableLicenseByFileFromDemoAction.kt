/*
 * Switches the license work mode to License through the work-mode use case and returns that use
 * case's Boolean or Failure unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * The body is identical to EnableLicenseByFileAfterMigrationAction. A change to how the mode is
 * switched here does not carry over to that class.
 */
internal class EnableLicenseByFileFromDemoAction(
    private val viewModel: SignInViewModelImpl
) {
    suspend operator fun invoke(): Either<Failure, Boolean> {
        return viewModel.changeLicenseWorkModeUseCase.run(
            ChangeLicenseWorkModeUseCase.Params(
                LicenseWorkMode.License
            )
        )
    }
}
