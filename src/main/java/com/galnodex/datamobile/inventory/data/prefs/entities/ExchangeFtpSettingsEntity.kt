/*
 * Holds FTP exchange connection settings; every field is nullable, so any may be unset.
 */
package com.galnodex.datamobile.inventory.data.prefs.entities

data class ExchangeFtpSettingsEntity(
    val address: String?,
    val port: Int?,
    val login: String?,
    val password: String?,
    val isUseFtps: Boolean?,
    val isUseImplicitFtps: Boolean?,
)
