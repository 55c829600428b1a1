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
 * The body is identical to EnableLicenseByFileFromDemoAction. Both request the same mode, so the
 * two classes differ only in name and in whichever caller uses them.
 */
internal class EnableLicenseByFileAfterMigrationAction(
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
