package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Actions of the sign-in screen.
 */
sealed class SignInScreenAction : ScreenAction {
    data object Init : SignInScreenAction()

    /** The next prompt of the queue shown before sign-in. */
    data object PerformNextStep : SignInScreenAction()

    data object ShowSelectUser : SignInScreenAction()

    /** The selected user's password is asked, then the sign-in or the settings go on with it. */
    sealed class InputUserPassword : SignInScreenAction() {
        data object ForSignIn : InputUserPassword()
        data object ForSettings : InputUserPassword()
    }

    data class SignIn(val user: User, val password: String?) : SignInScreenAction()

    /** Signed in: the main screen. */
    data object OpenMain : SignInScreenAction()

    data object RequestOpenPhotoScanner : SignInScreenAction()

    data object ShowSelectLanguage : SignInScreenAction()
    data class ChangeLanguage(val language: Language) : SignInScreenAction()

    /** The language was saved: the activity is rebuilt in it. */
    data object ApplyLanguage : SignInScreenAction()

    /** The licence button of the footer. */
    data object CheckLicenseState : SignInScreenAction()
    data object CopyDeviceId : SignInScreenAction()

    data class RequestOpenSettings(val user: User, val password: String?) : SignInScreenAction()
    data object OpenSettings : SignInScreenAction()

    data object EnableLicenseByFileFromDemo : SignInScreenAction()
    data object EnableLicenseByFileAfterMigration : SignInScreenAction()

    /** A prompt asked for by the view model. */
    data class ShowBottomSheet(val event: SignInScreenEvent.BottomSheet) : SignInScreenAction()
    data object ActivateTrialLicense : SignInScreenAction()
    data class RegisterInCloudAndActivateTrial(val email: String) : SignInScreenAction()
    data object ShowInputPinCode : SignInScreenAction()
    data class LoginByPinCode(val pinCode: String) : SignInScreenAction()
    data object ScanPinCodeByCamera : SignInScreenAction()
    data object DoNotRemindPromoLicense : SignInScreenAction()
}
