/*
 * Declares suspend writes for data exchange settings: the exchange type, FTP connection details, a
 * Yandex Disk token, and text encodings for loading and unloading.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType

/**
 * Сохранение настроек обмена данными (тип обмена, FTP, Яндекс Диск, кодировки).
 */
interface ExchangeSettingsSaver {
    suspend fun saveExchangeType(type: ExchangeType)
    suspend fun saveFtpAddress(address: String)
    suspend fun saveFtpPort(port: Int)
    suspend fun saveFtpLogin(login: String)
    suspend fun saveFtpPassword(password: String)
    suspend fun saveYandexDiskToken(token: String)
    suspend fun saveLoadEncoding(encoding: Encoding)
    suspend fun saveUnloadEncoding(encoding: Encoding)
    /**
     * BOM use is a flag of its own for each direction, beside that direction's encoding.
     */
    suspend fun saveLoadEncodingWithBom(useBom: Boolean)
    suspend fun saveUnloadEncodingWithBom(useBom: Boolean)
    suspend fun saveIsUseFtps(useFtps: Boolean)
    suspend fun saveIsUseImplicitFtps(useImplicitFtps: Boolean)
}
