/*
 * Gives Koin a factory function that builds SplashViewModelImpl from the app initialisation use
 * case and the settings manager resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashViewModel
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition :
    Function2<Scope, ParametersHolder, SplashViewModel> {
    /**
     * The parameters holder goes unused. Only scope registrations decide what the splash view
     * model receives.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplashViewModel {
        return SplashViewModelImpl(
            initAppUseCase = scope.get(),
            settingsManager = scope.get()
        )
    }
}
