/*
 * The nested types do not extend WelcomeScreenEvent, which only groups them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * What the welcome screen shows: bottom sheets and notifications.
 */
sealed class WelcomeScreenEvent {

    /**
     * The handlers take BottomSheet or Notification directly, never the outer class.
     */
    sealed class BottomSheet {
        data object ShowSelectLanguage : BottomSheet()
        data object ShowCloudRegistration : BottomSheet()
        data object ShowInputPinCode : BottomSheet()
    }

    sealed class Notification {
        data object InProcess : Notification()
        data object Finished : Notification()
        data object TrialActivated : Notification()
        data object TrialNotActivated : Notification()
        /**
         * Carries the Failure so it can be shown as an error.
         */
        data class Failed(val failure: Failure) : Notification()
    }
}
