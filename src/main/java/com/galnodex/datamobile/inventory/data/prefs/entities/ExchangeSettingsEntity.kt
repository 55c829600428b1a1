/*
 * Holds data-exchange preferences: the exchange type, optional FTP and Yandex Disk settings, and
 * separate encoding and BOM flags for loading and unloading data.
 */
package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType

/**
 * Nothing here ties the nullable transport settings to exchangeType, so either may be null
 * whatever the type.
 */
data class ExchangeSettingsEntity(
    val exchangeType: ExchangeType,
    val ftpSettings: ExchangeFtpSettingsEntity?,
    val yandexDiskSettings: ExchangeYandexDiskSettingsEntity?,
    val loadDataEncoding: Encoding,
    val unloadDataEncoding: Encoding,
    /** Использовать ли BOM (Byte Order Mark) */
    val isLoadDataUseEncodingBom: Boolean,
    val isUnloadDataUseEncodingBom: Boolean,
)
