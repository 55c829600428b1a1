/*
 * Declares the events the exchange settings screen can emit. Notification covers general failures,
 * receipt of a Yandex Disk token, a failed Yandex Disk authorization, and connection-check
 * progress. BottomSheet names which sheet to open, for input, a selection, a confirmation or a
 * hint.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class SettingsExchangeScreenEvent {
    /**
     * Notification does not extend SettingsExchangeScreenEvent, so the outer class only groups the
     * two families. A when over Notification must cover Fail, YandexDiskTokenReceived and every
     * leaf of the two nested groups.
     */
    sealed class Notification {
        data class Fail(val failure: Failure) : Notification()
        data object YandexDiskTokenReceived : Notification()

        sealed class YandexDiskAuth : Notification() {
            data class Failed(val failure: Failure) : YandexDiskAuth()
        }

        /**
         * Three check outcomes, including an in-progress value alongside Success and Failed.
         */
        sealed class CheckConnection : Notification() {
            data object Success : CheckConnection()
            data object InProcess : CheckConnection()
            data class Failed(val failure: Failure) : CheckConnection()
        }
    }

    sealed class BottomSheet {
        data object ShowInputFtpAddress : BottomSheet()
        data object ShowInputFtpLogin : BottomSheet()
        data object ShowInputFtpPassword : BottomSheet()
        data object ShowInputFtpPort : BottomSheet()
        data object ShowInputYandexDiskToken : BottomSheet()
        data object ShowSelectLoadEncoding : BottomSheet()
        data object ShowSelectUnloadEncoding : BottomSheet()
        data object ShowSelectExchangeType : BottomSheet()
        data object ShowConfirmYandexDiskAuth : BottomSheet()
        data object ShowConfirmNavigateBack : BottomSheet()
        /**
         * This is the only sheet event that carries data, a title and hint text to show.
         */
        data class ShowSettingsHint(val title: String, val hint: String) : BottomSheet()
    }
}
