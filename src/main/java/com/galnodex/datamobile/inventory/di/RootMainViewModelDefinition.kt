/*
 * Gives Koin a factory function that builds RootMainViewModelImpl from the license provider, the
 * cloud license manager and the session provider found in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.root.RootMainViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.root.RootMainViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RootMainViewModelDefinition :
    Function2<Scope, ParametersHolder, RootMainViewModel> {
    /**
     * Parameters are not read. The three dependencies are resolved by type, so each must be
     * registered before this view model is requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RootMainViewModel {
        return RootMainViewModelImpl(
            licenseProvider = scope.get(),
            cloudLicenseManager = scope.get(),
            sessionProvider = scope.get()
        )
    }
}
