package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Сохранение настроек лицензии.
 */
interface LicenseSettingsSaver {
    suspend fun saveWorkMode(workMode: LicenseWorkMode)
    /**
     * Null removes the stored token.
     */
    suspend fun saveToken(token: String?)
    suspend fun saveMerchantId(merchantId: String)
    suspend fun saveDeviceId(deviceId: String)
    suspend fun saveFileMigrationChecked(isChecked: Boolean)
    /**
     * Marks the promo licence as activated. There is no way back to false.
     */
    suspend fun saveIsPromoLicenseActivated()
    suspend fun saveIsOldLifetimeFileWasCheckedByOfflineMode(isChecked: Boolean)
}
