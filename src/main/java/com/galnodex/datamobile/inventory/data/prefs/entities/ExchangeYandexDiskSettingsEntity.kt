package com.galnodex.datamobile.inventory.data.prefs.entities

/**
 * The token is nullable, so a null token is allowed. [apiUrl] is the address of the disk's API;
 * null means the public Yandex Disk API.
 */
data class ExchangeYandexDiskSettingsEntity(
    val token: String?,
    val apiUrl: String? = null,
)
