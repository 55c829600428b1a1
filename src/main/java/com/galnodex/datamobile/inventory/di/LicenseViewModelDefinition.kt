/*
 * Assembles the license screen view model. The activity event bus comes from the caller as the
 * first parameter. Every other collaborator is resolved from the Koin scope, covering cloud and
 * trial licensing, sessions, settings, files, device identity and build info. Koin picks each
 * scope.get() by the type of the constructor parameter it fills, so each of those types must be
 * registered, or creation throws.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only one caller parameter is read, at position 0, and it must be an ActivityEventBus.
 */
internal object LicenseViewModelDefinition : Function2<Scope, ParametersHolder, LicenseViewModel> {
    // Dependencies are resolved in this order, not in constructor order
    override fun invoke(scope: Scope, holder: ParametersHolder): LicenseViewModel = LicenseViewModelImpl(
        eventBus = holder.elementAt(0, ActivityEventBus::class),
        licenseProvider = scope.get(),
        sessionProvider = scope.get(),
        activateCloudCertificateUseCase = scope.get(),
        bindCloudLicenseUseCase = scope.get(),
        unbindCloudLicenseUseCase = scope.get(),
        settingsManager = scope.get(),
        clipboardUtils = scope.get(),
        changeLicenseWorkModeUseCase = scope.get(),
        cloudLicenseManager = scope.get(),
        forgetCloudTokenUseCase = scope.get(),
        initCloudLicenseUseCase = scope.get(),
        resetCloudLicenseUseCase = scope.get(),
        checkTrialLicenseUseCase = scope.get(),
        registerInCloudUseCase = scope.get(),
        activateTrialLicenseUseCase = scope.get(),
        fileRepository = scope.get(),
        loginCloudByPinCodeUseCase = scope.get(),
        deviceIdManager = scope.get(),
        deviceIsBannedChecker = scope.get(),
        cloudUserAccountDeleter = scope.get(),
        buildInfoProvider = scope.get(),
    )
}
