/*
 * Holds the exchange settings being edited as Compose state, so every change recomposes its
 * readers. The settings start null and are set whole by updateExchangeSettings. Every field update
 * then goes through edit, which replaces the object with a modified copy; FTP fields go through
 * editFtp. The screen state switches between loading and usual.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeFtpSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeYandexDiskSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType

/** The settings being edited on the exchange screen; null until they are loaded. */
class SettingsExchangeScreenStateImpl(initialState: ScreenState) : SettingsExchangeScreenState() {
    /**
     * The setters are private, so changes come only through the update and set methods below.
     */
    override var screenState: ScreenState by mutableStateOf(initialState)
        private set
    override var exchangeSettings: ExchangeSettingsEntity? by mutableStateOf(null)
        private set
    override var exchangeLocalPath: String by mutableStateOf("")
        private set

    /**
     * While no settings are loaded, exchangeSettings?.block() yields null, so every update is
     * dropped. For example, calling updateFtpPort before loading leaves the state null.
     */
    private fun edit(block: ExchangeSettingsEntity.() -> ExchangeSettingsEntity) {
        exchangeSettings = exchangeSettings?.block()
    }

    /**
     * Missing FTP settings are replaced by one with all six fields null before the change.
     * updateFtpLogin on settings without FTP therefore gives FTP settings holding only the login.
     */
    private fun editFtp(block: ExchangeFtpSettingsEntity.() -> ExchangeFtpSettingsEntity) = edit {
        copy(ftpSettings = (ftpSettings ?: ExchangeFtpSettingsEntity(null, null, null, null, null, null)).block())
    }

    override fun updateExchangeType(exchangeType: ExchangeType) = edit { copy(exchangeType = exchangeType) }
    override fun updateFtpAddress(address: String) = editFtp { copy(address = address) }
    override fun updateFtpPort(port: Int) = editFtp { copy(port = port) }
    override fun updateFtpLogin(login: String) = editFtp { copy(login = login) }
    override fun updateFtpPassword(password: String) = editFtp { copy(password = password) }
    override fun updateIsUseFtps(isUseFtps: Boolean) = editFtp { copy(isUseFtps = isUseFtps) }
    override fun updateIsUseImplicitFtps(isUseImplicitFtps: Boolean) = editFtp { copy(isUseImplicitFtps = isUseImplicitFtps) }
    /**
     * Replaces the whole Yandex Disk settings with a new one holding just the token.
     */
    override fun updateYandexDiskToken(token: String) = edit { copy(yandexDiskSettings = ExchangeYandexDiskSettingsEntity(token)) }
    override fun updateLoadEncodingType(encoding: Encoding) = edit { copy(loadDataEncoding = encoding) }
    override fun updateUnloadEncodingType(encoding: Encoding) = edit { copy(unloadDataEncoding = encoding) }
    override fun updateLoadEncodingWithBom(isUseBom: Boolean) = edit { copy(isLoadDataUseEncodingBom = isUseBom) }
    override fun updateUnloadEncodingWithBom(isUseBom: Boolean) = edit { copy(isUnloadDataUseEncodingBom = isUseBom) }

    /**
     * Installs loaded settings; until this runs, the field updates above have nothing to change.
     */
    override fun updateExchangeSettings(exchangeSettings: ExchangeSettingsEntity) {
        this.exchangeSettings = exchangeSettings
    }

    override fun updateExchangeLocalPath(exchangeLocalPath: String) {
        this.exchangeLocalPath = exchangeLocalPath
    }

    override fun setLoadingState() {
        screenState = ScreenState.LOADING
    }

    override fun setUsualState() {
        screenState = ScreenState.USUAL
    }
}

@Composable
fun rememberSettingsExchangeScreenState(initialState: SettingsExchangeScreenState.ScreenState): SettingsExchangeScreenState =
    remember { SettingsExchangeScreenStateImpl(initialState) }
