/*
 * Lists every user action the licence screen can raise, and LicenseActionHandler.handle turns each
 * one into a view model call, a camera scan by the activity, or a bottom sheet. The Show… actions
 * only open a sheet. The sheet's answer then comes back as the matching data action, for example
 * ShowInputPinCode followed by LoginByPinCode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Actions of the licence screen.
 */
sealed class LicenseScreenAction : ScreenAction {
    data object Init : LicenseScreenAction()
    data object CopyDeviceId : LicenseScreenAction()

    data object ShowSelectWorkMode : LicenseScreenAction()
    data class ChangeWorkMode(val workMode: LicenseWorkMode) : LicenseScreenAction()

    data object ShowInputCertificate : LicenseScreenAction()
    /**
     * When sent from the input sheet, the certificate is already trimmed and non-blank.
     */
    data class ActivateCertificate(val certificate: String) : LicenseScreenAction()
    data class BindCloudLicense(val certificate: String) : LicenseScreenAction()

    data object ShowConfirmUnbindLicense : LicenseScreenAction()
    data object UnbindCloudLicense : LicenseScreenAction()

    data object LoadLicenseFromCloud : LicenseScreenAction()

    data object ShowInputPinCode : LicenseScreenAction()
    data class LoginByPinCode(val pinCode: String) : LicenseScreenAction()
    data object ScanPinCodeByCamera : LicenseScreenAction()

    data object ShowCloudRegistration : LicenseScreenAction()
    /**
     * Registration and trial travel as one action: after a successful registration the view model
     * goes on to activate the trial itself.
     */
    data class RegisterInCloudAndActivateTrial(val email: String) : LicenseScreenAction()
    data object ActivateTrialLicense : LicenseScreenAction()

    data object ShowConfirmExitFromCloud : LicenseScreenAction()
    data object LogoutCloud : LicenseScreenAction()

    data object ShowConfirmDeleteCloudUserAccount : LicenseScreenAction()
    data object DeleteCloudUserAccount : LicenseScreenAction()

    /** A sheet asked for by the view model. */
    data class ShowBottomSheet(val event: LicenseScreenEvent.BottomSheet) : LicenseScreenAction()
}
