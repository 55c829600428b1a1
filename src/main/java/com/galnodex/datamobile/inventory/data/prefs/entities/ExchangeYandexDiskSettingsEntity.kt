package com.galnodex.datamobile.inventory.data.prefs.entities

/**
 * The token is nullable, so a null token is allowed.
 */
data class ExchangeYandexDiskSettingsEntity(
    val token: String?,
)
