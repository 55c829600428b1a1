/*
 * Builds the welcome pages' view model for Koin from the settings manager, the license provider,
 * the file repository and eight use cases. These use cases check and activate trial licenses,
 * register in the cloud, start, reset and change the mode of licenses, forget the cloud token and
 * log in by PIN code. All of these are taken from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenViewModel
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the welcome pages' view model (the binding that ViewModelModule names).
 * Injection parameters are unused.
 */
internal object WelcomeScreenViewModelDefinition :
    Function2<Scope, ParametersHolder, WelcomeScreenViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WelcomeScreenViewModel {
        // Each scope.get() is typed by the matching named parameter of WelcomeScreenViewModelImpl,
        // so all eleven dependencies need a definition reachable from this scope. If any is
        // missing, this view model cannot be created.
        return WelcomeScreenViewModelImpl(
            settingsManager = scope.get(),
            licenseProvider = scope.get(),
            checkTrialLicenseUseCase = scope.get(),
            activateTrialLicenseUseCase = scope.get(),
            registerInCloudUseCase = scope.get(),
            initCloudLicenseUseCase = scope.get(),
            forgetCloudTokenUseCase = scope.get(),
            resetCloudLicenseUseCase = scope.get(),
            fileRepository = scope.get(),
            changeLicenseWorkModeUseCase = scope.get(),
            loginCloudByPinCodeUseCase = scope.get(),
        )
    }
}
