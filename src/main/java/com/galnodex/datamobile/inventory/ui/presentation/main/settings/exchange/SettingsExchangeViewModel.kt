/*
 * Declares the exchange settings view model and its events. The screen passes its edited settings
 * to handleBack, save and check, and results come back as events. Connection checks are reported
 * by their own InProcess, Success and Failed group.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import android.net.Uri
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * Exchange settings: the screen edits a copy of the stored settings, checks the connection with
 * it, and saves it only on request. Leaving with unsaved changes is asked about first.
 */
abstract class SettingsExchangeViewModel : AppViewModel<SettingsExchangeViewModel.Event>() {

    /**
     * Answers with NavigateBack or ConfirmNavigateBack.
     */
    abstract fun handleBack(exchangeSettings: ExchangeSettingsEntity?)
    abstract fun loadExchangeSettings()
    abstract fun saveExchangeSettings(exchangeSettings: ExchangeSettingsEntity)
    abstract fun checkExchangeSettings(exchangeSettings: ExchangeSettingsEntity)
    abstract fun parseYandexDiskToken(uri: Uri)

    sealed class Event : VMEvent {
        data object InProcess : Event()
        // Carries the stored settings together with the exchange path.
        data class Loaded(val settings: ExchangeSettingsEntity, val exchangePath: String) : Event()
        data object Saved : Event()
        data object NavigateBack : Event()
        data object ConfirmNavigateBack : Event()
        data class YandexDiskTokenReceived(val token: String) : Event()
        // Sent when a token cannot be read from the given uri.
        data class YandexDiskTokenFailed(val failure: Failure) : Event()

        sealed class CheckConnection : Event() {
            data object InProcess : CheckConnection()
            data object Success : CheckConnection()
            data class Failed(val failure: Failure) : CheckConnection()
        }
    }
}
