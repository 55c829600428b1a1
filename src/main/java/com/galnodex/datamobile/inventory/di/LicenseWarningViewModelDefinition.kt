/*
 * Gives Koin a factory function that builds LicenseWarningViewModelImpl from the license
 * initialisation use case, the license provider and the cloud license manager held in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.license.LicenseWarningViewModel
import com.galnodex.datamobile.inventory.ui.presentation.license.LicenseWarningViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LicenseWarningViewModelDefinition :
    Function2<Scope, ParametersHolder, LicenseWarningViewModel> {
    /**
     * The parameters holder is never read, so values passed when requesting this view model have
     * no effect.
     */
    override fun invoke(scope: Scope, p1: ParametersHolder): LicenseWarningViewModel {
        return LicenseWarningViewModelImpl(
            initLicenseUseCase = scope.get(),
            licenseProvider = scope.get(),
            cloudLicenseManager = scope.get()
        )
    }
}
