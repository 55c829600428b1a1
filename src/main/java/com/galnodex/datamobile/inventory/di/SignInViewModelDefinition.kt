/*
 * Gives Koin a factory for the sign-in view model, the one definition here that reads a definition
 * parameter. The activity event bus must come from whoever requests the view model. The settings
 * and device-id managers, the license and session providers, the file repository, the cloud
 * license and trial use cases, the user lookup and sign-in use cases, clipboard utilities and the
 * logger all come from the scope. Named arguments bind each value to its constructor parameter by
 * name, not by position.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.core.utils.ClipboardUtils
import com.galnodex.datamobile.inventory.data.managers.CloudLicenseManager
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.DefineIfShowCameraScannerUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetUsersUseCase
import com.galnodex.datamobile.inventory.domain.usecases.IsCanOpenSettingsFromSignInUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SignInUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SignInUserByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckAppLicenseAccessUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceIsBannedChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.RegisterInCloudUseCase
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.CheckMigrationDataExistsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Like the other definitions, this object has Koin's definition lambda type, so it can be
 * registered directly.
 */
internal object SignInViewModelDefinition
    : Function2<Scope, ParametersHolder, SignInViewModel> {
    // Parameters are read by index, so the event bus must be the first value passed when the view
    // model is requested, and each requester supplies its own instance. Koin's elementAt fails
    // when no value sits at that index, and the scope lookups below throw for any type without a
    // definition.
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInViewModel {
        // Some parameter names differ from the types they receive; for example,
        // localStorageRepository takes a FileRepository and copyUtils takes ClipboardUtils, so
        // search by type when tracing where a dependency goes.
        return SignInViewModelImpl(
            // The event bus is passed in as the first definition parameter
            activityEventBus = parameters.elementAt(0, ActivityEventBus::class),
            settingsManager = scope.get<SettingsManager>(),
            cloudLicenseManager = scope.get<CloudLicenseManager>(),
            localStorageRepository = scope.get<FileRepository>(),
            licenseProvider = scope.get<LicenseProvider>(),
            getUsersUseCase = scope.get<GetUsersUseCase>(),
            checkAppLicenseAccessUseCase = scope.get<CheckAppLicenseAccessUseCase>(),
            initCloudLicenseUseCase = scope.get<InitCloudLicenseUseCase>(),
            checkTrialLicenseUseCase = scope.get<CheckTrialLicenseUseCase>(),
            registerInCloudUseCase = scope.get<RegisterInCloudUseCase>(),
            activateTrialUseCase = scope.get<ActivateTrialLicenseUseCase>(),
            signInUseCase = scope.get<SignInUseCase>(),
            findUserByBarcodeUseCase = scope.get<SignInUserByBarcodeUseCase>(),
            defineIfShowCameraScannerUseCase = scope.get<DefineIfShowCameraScannerUseCase>(),
            checkMigrationDataExistsUseCase = scope.get<CheckMigrationDataExistsUseCase>(),
            changeLicenseWorkModeUseCase = scope.get<ChangeLicenseWorkModeUseCase>(),
            copyUtils = scope.get<ClipboardUtils>(),
            logger = scope.get<Logger>(),
            isCanOpenSettingsFromSignInUseCase = scope.get<IsCanOpenSettingsFromSignInUseCase>(),
            sessionProvider = scope.get<SessionProvider>(),
            loginCloudByPinCodeUseCase = scope.get<LoginCloudByPinCodeUseCase>(),
            deviceIdManager = scope.get<DeviceIdManager>(),
            deviceIsBannedChecker = scope.get<DeviceIsBannedChecker>()
        )
    }
}
