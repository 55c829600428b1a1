/*
 * Declares the welcome page operations as abstract calls. Results come back only as events of type
 * Event, sent through AppViewModel. Page moves are requests: NextPage and PrevPage let the screen
 * scroll. Cloud work is reported as a chain of InProcess, Success and Failed events.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import android.content.Context
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * View model of the welcome pages: the page flow, the language, and the cloud sign-in or trial
 * registration offered on the licence page.
 */
abstract class WelcomeScreenViewModel : AppViewModel<WelcomeScreenViewModel.Event>() {

    abstract fun initialize()

    abstract fun changeLanguage(context: Context, language: Language)

    abstract fun goPrev()

    abstract fun goNext()

    abstract fun loginByPinCode(pinCode: String)

    abstract fun registerInCloud(email: String)

    abstract fun registerInCloudAndActivateTrial(email: String)

    /** The welcome pages were seen: they are not shown again. */
    abstract fun finish()

    sealed class Event : VMEvent {
        // hasPromoLicense can be true only when isShowLicensePage is also true, because the trial
        // check is skipped when a licence exists.
        data class Initialized(val isShowLicensePage: Boolean, val hasPromoLicense: Boolean) : Event()
        data object NextPage : Event()
        data object PrevPage : Event()
        data class LanguageChanged(val language: Language) : Event()
        // Sent once the first-launch flag has been cleared.
        data object Finished : Event()

        // Also sent when loading the cloud licence fails after a registration or trial, not only
        // for a PIN sign-in.
        sealed class SignInCloud : Event() {
            data object InProcess : SignInCloud()
            data object Success : SignInCloud()
            data class Failed(val failure: Failure) : SignInCloud()
        }

        sealed class RegisterInCloud : Event() {
            data object InProcess : RegisterInCloud()
            data object Success : RegisterInCloud()
            data class Failed(val failure: Failure) : RegisterInCloud()
        }

        sealed class ActivateTrial : Event() {
            data object InProcess : ActivateTrial()
            /**
             * isActivated false means the call worked but no trial was granted; the pages stay
             * open.
             */
            data class Success(val isActivated: Boolean) : ActivateTrial()
            data class Failed(val failure: Failure) : ActivateTrial()
        }
    }
}
