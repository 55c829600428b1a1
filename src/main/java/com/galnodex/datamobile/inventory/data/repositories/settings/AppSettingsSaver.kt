/*
 * Declares suspend writes for app-wide settings, one per value, with no read side, so each caller
 * passes the single value it changes.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode

/**
 * Сохранение общих настроек приложения.
 */
interface AppSettingsSaver {
    /**
     * LicenseSettingsSaver declares the same signature, so one class implementing both would
     * satisfy both with a single override.
     */
    suspend fun saveDeviceId(deviceId: String)
    suspend fun saveIsLoggerEnabled(isEnabled: Boolean)
    suspend fun saveIsWriteBarcodeLog(isEnabled: Boolean)
    suspend fun saveIsWriteNetworkLog(isEnabled: Boolean)
    suspend fun savePowerSavingMode(mode: PowerSavingMode)
    suspend fun saveIsFirstLaunch(isFirstLaunch: Boolean)
    suspend fun saveApplicationVerifyTimestamp(timestamp: Long)
    suspend fun saveTerminalName(name: String)
    suspend fun saveIsRejectMigrationFromInvent(isReject: Boolean)
    suspend fun saveLastAppVersionCode(versionCode: Int)
    suspend fun saveIsNeedShowChangelog(isNeed: Boolean)
}
