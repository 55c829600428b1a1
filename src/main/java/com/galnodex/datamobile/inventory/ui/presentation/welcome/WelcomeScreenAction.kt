package com.galnodex.datamobile.inventory.ui.presentation.welcome

import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Actions of the welcome pages.
 */
sealed class WelcomeScreenAction : ScreenAction {
    /** Screen opened: check whether a free trial is offered. */
    data object Init : WelcomeScreenAction()

    /** "Next" / "Let's go": the next page, or the app after the last one. */
    data object RequestNextPage : WelcomeScreenAction()

    /** The view model allowed the next page: scroll the pager, or leave after the last page. */
    data object ScrollToNextPage : WelcomeScreenAction()

    /** The view model allowed the previous page. */
    data object ScrollToPrevPage : WelcomeScreenAction()

    /** Cross button: leave the welcome pages. */
    data object Skip : WelcomeScreenAction()

    data object ShowSelectLanguage : WelcomeScreenAction()

    data class ChangeLanguage(val language: Language) : WelcomeScreenAction()

    /** The language was saved: the activity is rebuilt in it. */
    data object ApplyLanguage : WelcomeScreenAction()

    data object ShowCloudRegistration : WelcomeScreenAction()

    data class RegisterInCloudAndActivateTrial(val email: String) : WelcomeScreenAction()

    data object ShowInputPinCode : WelcomeScreenAction()

    data class LoginInCloudByPinCode(val pinCode: String) : WelcomeScreenAction()

    /** Open the camera scanner to read the PIN code. */
    data object ScanPinCodeByCamera : WelcomeScreenAction()

    /** The welcome pages are done: open the app. */
    data object OpenApplication : WelcomeScreenAction()
}
