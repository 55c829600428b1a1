/*
 * Abstract state for the exchange settings screen only. It exposes a USUAL or LOADING mode, the
 * exchange settings entity and a local exchange path. It also declares one updater per editable
 * exchange field and two mode switches that match the ScreenState values.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * Состояние только для текущего экрана
 * Оно доступно только в представлении
 *
 */
abstract class SettingsExchangeScreenState : BaseScreenState() {
    abstract val screenState: ScreenState
    /**
     * This value may be null, so readers must handle the case with no settings entity.
     */
    abstract val exchangeSettings: ExchangeSettingsEntity?
    abstract val exchangeLocalPath: String


    abstract fun updateExchangeType(exchangeType: ExchangeType)
    abstract fun updateFtpAddress(address: String)
    abstract fun updateFtpPort(port: Int)
    abstract fun updateFtpLogin(login: String)
    abstract fun updateFtpPassword(password: String)
    abstract fun updateIsUseFtps(isUseFtps: Boolean)
    abstract fun updateIsUseImplicitFtps(isUseImplicitFtps: Boolean)
    abstract fun updateYandexDiskToken(token: String)
    abstract fun updateLoadEncodingType(encoding: Encoding)
    abstract fun updateUnloadEncodingType(encoding: Encoding)
    abstract fun updateLoadEncodingWithBom(isUseBom: Boolean)
    abstract fun updateUnloadEncodingWithBom(isUseBom: Boolean)
    /**
     * Replaces the whole entity, unlike the per-field updaters above it.
     */
    abstract fun updateExchangeSettings(exchangeSettings: ExchangeSettingsEntity)
    abstract fun updateExchangeLocalPath(exchangeLocalPath: String)
    abstract fun setLoadingState()
    abstract fun setUsualState()


    /**
     * Each mode carries a fixed integer id: USUAL is 0 and LOADING is 1.
     */
    enum class ScreenState(val id: Int) {
        USUAL(0),
        LOADING(1)
    }
}
