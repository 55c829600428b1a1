/*
 * Describes, as sealed hierarchies, the signals a license screen reacts to: requests to open a
 * particular bottom sheet, and progress notices for each license, cloud and settings operation.
 * Most operations' notifications follow one pattern, an InProcess object and then a success object
 * or a Failed case, so a consumer can switch on a nested sealed class and the compiler checks that
 * the when covers every outcome.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.licensing.License

/**
 * Neither BottomSheet nor Notification extends LicenseScreenEvent; they are only nested in it, so
 * a when over LicenseScreenEvent matches neither of them, and each is handled as its own
 * hierarchy.
 */
sealed class LicenseScreenEvent {
    /**
     * Variants without a payload are data objects, which gives them a readable toString and
     * singleton equality; the two data classes carry values along with the request.
     */
    sealed class BottomSheet {
        data object ShowSelectWorkMode : BottomSheet()
        data object ShowInputCertificate : BottomSheet()
        data object ShowInputPinCode : BottomSheet()
        data object ShowCloudRegistration : BottomSheet()
        data object ShowConfirmUnbindLicense : BottomSheet()
        /**
         * Equality covers both the License and the flag, so two requests for the same license with
         * different flags are distinct values.
         */
        data class ShowPromoLicense(
            val previewLicense: License,
            val isRegisterOnConfirm: Boolean
        ) : BottomSheet()

        /**
         * Carries the certificate string as given; nothing here checks or parses it.
         */
        data class ShowRequestBindLicenseAfterActivateCertificate(val certificate: String) :
            BottomSheet()

        data object ShowConfirmDeleteCloudUserAccount : BottomSheet()
        data object ShowConfirmEnableDemoWorkMode : BottomSheet()
        data object ShowConfirmExitFromCloud : BottomSheet()
        data object ShowLicenseWarning : BottomSheet()
    }

    sealed class Notification {
        object LicenseNotInstalled : Notification()

        sealed class ChangeWorkMode : Notification() {
            object InProcess : ChangeWorkMode()
            object Finished : ChangeWorkMode()
            data class Failed(val failure: Failure) : ChangeWorkMode()
        }

        /**
         * NotActivated carries no Failure, unlike Failed, so a consumer can tell the two outcomes
         * apart without inspecting an error.
         */
        sealed class ActivateTrial : Notification() {
            object InProcess : ActivateTrial()
            object Activated : ActivateTrial()
            object NotActivated : ActivateTrial()
            data class Failed(val failure: Failure) : ActivateTrial()
        }

        sealed class ActivateCloudCertificate : Notification() {
            object InProcess : ActivateCloudCertificate()
            object Success : ActivateCloudCertificate()
            data class Failed(val failure: Failure) : ActivateCloudCertificate()
        }

        sealed class BindCloudLicense : Notification() {
            object InProcess : BindCloudLicense()
            object Success : BindCloudLicense()
            data class Failed(val failure: Failure) : BindCloudLicense()
        }

        sealed class UnbindCloudLicense : Notification() {
            object InProcess : UnbindCloudLicense()
            object Success : UnbindCloudLicense()
            data class Failed(val failure: Failure) : UnbindCloudLicense()
        }

        sealed class SignInCloud : Notification() {
            object InProcess : SignInCloud()
            object Success : SignInCloud()
            data class Failed(val failure: Failure) : SignInCloud()
        }

        sealed class RegisterInCloud : Notification() {
            object InProcess : RegisterInCloud()
            object Success : RegisterInCloud()
            data class Failed(val failure: Failure) : RegisterInCloud()
        }

        /**
         * Besides success and failure, this operation has two more payload-free outcomes, Canceled
         * and EmptyMerchantId, and an exhaustive when must handle each.
         */
        sealed class InitCloudLicense : Notification() {
            object InProcess : InitCloudLicense()
            object Completed : InitCloudLicense()
            object Canceled : InitCloudLicense()
            object EmptyMerchantId : InitCloudLicense()
            data class Failed(val failure: Failure) : InitCloudLicense()
        }

        sealed class CheckLifetimeLicense : Notification() {
            object InProcess : CheckLifetimeLicense()
            object Success : CheckLifetimeLicense()
            data class Failed(val failure: Failure) : CheckLifetimeLicense()
        }

        /**
         * Failed here is an object with no Failure, so no cause travels with a failed save.
         */
        sealed class SaveSettings : Notification() {
            object InProcess : SaveSettings()
            object Success : SaveSettings()
            object Failed : SaveSettings()
        }

        /**
         * AskForStarting is a payload-free case alongside the progress states, so this hierarchy
         * carries more than progress and result.
         */
        sealed class ClearDatabaseData : Notification() {
            object InProcess : ClearDatabaseData()
            object Success : ClearDatabaseData()
            object AskForStarting : ClearDatabaseData()
            data class Failed(val failure: Failure) : ClearDatabaseData()
        }

        sealed class DeleteCloudUserAccount : Notification() {
            data object InProcess : DeleteCloudUserAccount()
            data object Finished : DeleteCloudUserAccount()
            data class Failed(val failure: Failure) : DeleteCloudUserAccount()
        }

        /**
         * There is no InProcess case; Success carries the device id string and Failed carries
         * nothing.
         */
        sealed class CopyToClipboard : Notification() {
            data class Success(val deviceId: String) : CopyToClipboard()
            object Failed : CopyToClipboard()
        }
    }

}
