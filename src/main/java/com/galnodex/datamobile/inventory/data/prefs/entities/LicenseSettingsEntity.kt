package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Настройки лицензии.
 *
 * @param workMode Режим работы приложения.
 * @param token Токен лицензии.
 * @param merchantId Идентификатор мерчанта лицензии.
 * @param deviceId Идентификатор устройства от лицензии.
 * @param fileMigrationChecked Проверено ли наличие старых файлов лицензии.
 * @param isPromoLicenseActivated Активирована ли промо-лицензия.
 * @param isOldLifetimeFileWasCheckedByOfflineMode Проверен ли старый бессрочный файл лицензии в офлайн режиме.
 */
data class LicenseSettingsEntity(
    val workMode: LicenseWorkMode = LicenseWorkMode.Demo,
    val token: String? = null,
    val merchantId: String? = null,
    val deviceId: String? = null,

    val fileMigrationChecked: Boolean = false,
    val isPromoLicenseActivated: Boolean = false,

    val isOldLifetimeFileWasCheckedByOfflineMode: Boolean = false,
)
