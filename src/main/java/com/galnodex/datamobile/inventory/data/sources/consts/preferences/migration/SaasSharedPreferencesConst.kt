package com.galnodex.datamobile.inventory.data.sources.consts.preferences.migration

/**
 * Константы для миграци данных Saas учетки из SharedPreferences в DataStore.
 *
 * @property SAAS_SETTINGS Имя файла SharedPreferences.
 *
 * @property USE_SAAS Ключ Usesaas
 * @property TOKEN Ключ токен для доступа к облачной версии
 * @property TERMINAL_NAME Ключ наименование терминала
 * @property MERCHANT_ID Ключ ID мерчанта
 * @property INIT_SAAS Ключ SaaS инициализирован
 */
object SaasSharedPreferencesConst {
    /**
     * This is the legacy SaaS settings file name. It must match the saved file for the migration
     * to find it.
     */
    const val SAAS_SETTINGS = "DMInventorySaasSettings"

    /**
     * The keys share the "SettingsSaas" prefix and are matched exactly.
     */
    const val USE_SAAS = "SettingsSaasUseSaas"
    const val TOKEN = "SettingsSaasToken"
    const val TERMINAL_NAME = "SettingsSaasTerminalName"
    const val MERCHANT_ID = "SettingsSaasMerchantId"
    const val INIT_SAAS = "SettingsSaasInitSaas"
}
