/*
 * Lists every action of the exchange settings screen as one sealed ScreenAction hierarchy, so a
 * when over it can be exhaustive. Settings actions carry an ExchangeSettingsEntity,
 * ParseYandexDiskToken a Uri, ShowSettingsHint two strings, and the rest are payload-free data
 * objects.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import android.net.Uri
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class SettingsExchangeScreenAction : ScreenAction {
    /**
     * As data classes, two save or check actions compare equal when their settings entities are
     * equal.
     */
    data class SaveExchangeSettings(val settings: ExchangeSettingsEntity) : SettingsExchangeScreenAction()
    data class CheckExchangeSettings(val settings: ExchangeSettingsEntity) : SettingsExchangeScreenAction()

    data object LoadExchangeSettings : SettingsExchangeScreenAction()
    data object NavigateBack : SettingsExchangeScreenAction()
    /**
     * Settings is nullable, so a back press can be reported with no settings at hand.
     */
    data class HandleBackPressed(val settings: ExchangeSettingsEntity?) : SettingsExchangeScreenAction()
    data object ShowSelectExchangeType : SettingsExchangeScreenAction()
    data object ShowInputYandexDiskToken : SettingsExchangeScreenAction()
    data object ShowInputFtpAddress : SettingsExchangeScreenAction()
    data object ShowInputFtpPort : SettingsExchangeScreenAction()
    data object ShowInputFtpLogin : SettingsExchangeScreenAction()
    data object ShowInputFtpPassword : SettingsExchangeScreenAction()
    data object ShowSelectLoadEncoding : SettingsExchangeScreenAction()
    data object ShowSelectUnloadEncoding : SettingsExchangeScreenAction()
    data object StartYandexDiskAuthorization : SettingsExchangeScreenAction()
    data object ShowConfirmNavigateBack : SettingsExchangeScreenAction()
    data object ShowConfirmYandexDiskAuth : SettingsExchangeScreenAction()
    data class ParseYandexDiskToken(val uri: Uri) : SettingsExchangeScreenAction()
    data class ShowSettingsHint(val title: String, val hint: String) : SettingsExchangeScreenAction()
}
