/*
 * Declares the sign-in view model: the abstract operations that SignInActionHandler calls for
 * screen actions, and the sealed Event type that parameterises AppViewModel. Each request with
 * progress is modelled as a small sealed group of InProcess, Finished or Success, and Failed
 * events. One-shot events such as MigrationDataFound, FindLicenseFileOnDemoMode,
 * PromoLicenseAllowed and ShowChangelog match the prompt sheets that open before sign-in. Whenever
 * the user closes or declines one of those prompt sheets, the sheet handler sends PerformNextStep,
 * which reaches performNextStep here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import android.content.Context
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * View model of the sign-in screen: users, sign-in by password or badge barcode, language, and the
 * queue of prompts shown before sign-in (migration, licence file on demo, promo trial, changelog).
 */
abstract class SignInViewModel : AppViewModel<SignInViewModel.Event>() {

    /** Prefix of the log lines written by the screen. */
    open val componentName: String = ""

    abstract fun init()

    /**
     * Reached through PerformNextStep. The migration, demo licence, promo and PIN sheets send it
     * when they are closed, declined or dismissed.
     */
    abstract fun performNextStep()

    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    abstract fun signIn(user: User, password: String?)

    abstract fun requestOpenPhotoScanner()

    /**
     * Gets the action handler's Context. Rebuilding the activity in the new language is the
     * separate ApplyLanguage action.
     */
    abstract fun changeLanguage(context: Context, language: Language)

    abstract fun checkLicenseState()

    abstract fun enableLicenseByFileFromDemo()

    abstract fun enableLicenseByFileAfterMigration()

    abstract fun registerInCloudAndActivateTrial(email: String)

    abstract fun activateTrialLicense()

    abstract fun doNotRemindToCheckPromoLicense()

    /**
     * footerAction2 passes null when the selected user has no password. The settings password
     * sheet passes the text the user typed.
     */
    abstract fun requestOpenSettings(user: User, password: String?)

    abstract fun copyDeviceIdToClipboard()

    /**
     * The parameter is nullable, although the LoginByPinCode action always carries a non-null
     * String.
     */
    abstract fun loginByPinCodeAndActivateTrialLicense(pinCode: String?)

    sealed class Event : VMEvent {

        // Carries the start-up data of the screen: the user list, the preselected user (nullable),
        // the language, and flags for the language button, the camera scanner and the user
        // exchange.
        data class Initialize(
            val users: List<User>,
            val currentUser: User?,
            val language: Language,
            val showChangeLanguageButton: Boolean,
            val useCameraScanner: Boolean,
            val isNeedExchangeUsers: Boolean,
        ) : Event()

        sealed class LoadData : Event() {
            data object InProcess : LoadData()
            data object Finished : LoadData()
        }

        data object MigrationDataFound : Event()
        data object FindLicenseFileOnDemoMode : Event()
        // needCheckMerchant has the same meaning as in the ShowPromoLicense sheet. When it is
        // true, accepting the offer opens cloud registration first instead of activating the trial
        // at once.
        data class PromoLicenseAllowed(val license: License, val needCheckMerchant: Boolean) : Event()
        data object ShowChangelog : Event()

        sealed class SignIn : Event() {
            data object InProcess : SignIn()
            data object Finished : SignIn()
            data class Failed(val failure: Failure) : SignIn()
        }

        sealed class CheckLicense : Event() {
            data object InProcess : CheckLicense()
            data object Success : CheckLicense()
            data class ShowLicenseWarning(val failure: Failure) : CheckLicense()
        }

        data class LoginSuccess(val user: User) : Event()
        data class LanguageChanged(val language: Language) : Event()

        // The fields feed the licence info sheet. deviceId and merchantId may be null.
        data class RequireShowLicenseInfo(
            val deviceId: String?,
            val license: License,
            val isDeviceBanned: Boolean,
            val merchantId: String?,
            val licenseWorkModeFromSettings: LicenseWorkMode,
        ) : Event()

        sealed class EnableLicenseByFileFromDemo : Event() {
            data object InProcess : EnableLicenseByFileFromDemo()
            data object Finished : EnableLicenseByFileFromDemo()
            data class Failed(val failure: Failure) : EnableLicenseByFileFromDemo()
        }

        sealed class EnableLicenseByFileAfterMigration : Event() {
            data object InProcess : EnableLicenseByFileAfterMigration()
            data object Finished : EnableLicenseByFileAfterMigration()
            data class Failed(val failure: Failure) : EnableLicenseByFileAfterMigration()
        }

        sealed class RegisterInCloud : Event() {
            data object InProcess : RegisterInCloud()
            data class Success(val result: String) : RegisterInCloud()
            data class Failed(val failure: Failure) : RegisterInCloud()
        }

        sealed class ActivateTrial : Event() {
            data object InProcess : ActivateTrial()
            /**
             * Success carries an isSuccess flag, so a request that finished can still report that
             * the trial was not activated.
             */
            data class Success(val isSuccess: Boolean) : ActivateTrial()
            data class Failed(val failure: Failure) : ActivateTrial()
        }

        sealed class SignInCloud : Event() {
            data object InProcess : SignInCloud()
            data object Success : SignInCloud()
            data class Failed(val failure: Failure) : SignInCloud()
        }

        sealed class DeviceId : Event() {
            data class CopyToClipboardSuccess(val deviceId: String) : DeviceId()
            data object CopyToClipboardFailed : DeviceId()
        }

        data object OpenSettings : Event()
        // A failure that belongs to none of the request groups above.
        data class Fail(val failure: Failure) : Event()
    }
}
