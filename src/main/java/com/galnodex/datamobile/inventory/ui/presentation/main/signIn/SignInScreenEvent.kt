/*
 * Describes, as two sealed families, what the sign-in screen can be asked to display. BottomSheet
 * values name the sheet to open, and some carry the data it renders. Notification values name
 * progress, result or warning messages. The bottom-sheet and notification handlers branch over
 * these families with when, so a new subclass needs a matching branch there.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.licensing.License

/**
 * What the sign-in screen shows: bottom sheets and notifications.
 */
sealed class SignInScreenEvent {

    /**
     * The action handler's bottom-sheet callback receives these, either built directly or
     * forwarded from the ShowBottomSheet action.
     */
    sealed class BottomSheet {
        data object ShowSelectUser : BottomSheet()
        data object ShowSelectLanguage : BottomSheet()
        data object InputPasswordForSignIn : BottomSheet()
        data object InputPasswordForSettings : BottomSheet()
        data class ShowLicenseInfo(val licensing: SignInScreenState.Licensing) : BottomSheet()
        data object ShowMigrationDataFound : BottomSheet()
        data object ShowLicenseFileFoundOnDemo : BottomSheet()
        data class ShowPromoLicense(val license: License, val needCheckMerchant: Boolean) : BottomSheet()
        data object ShowInputPinCode : BottomSheet()
        data object ShowCloudRegistration : BottomSheet()
        data object ShowChangelog : BottomSheet()
    }

    sealed class Notification {
        data object InProcess : Notification()
        data object Finished : Notification()
        data class Failed(val failure: Failure) : Notification()
        data class DeviceIdCopied(val deviceId: String) : Notification()
        data object DeviceIdNotCopied : Notification()
        data object TrialNotActivated : Notification()
    }
}
