/*
 * Holds the app-wide settings as one immutable value: device and terminal identity, logging
 * switches, power saving mode, first-launch and changelog flags, and the last app version code.
 */
package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode

data class AppSettingsEntity(
    val deviceId: String?,
    val isLoggerEnabled: Boolean,
    val isWriteBarcodeLog: Boolean,
    val isWriteNetworkLog: Boolean,
    val powerSavingMode: PowerSavingMode,
    val isFirstLaunch: Boolean,
    val applicationVerifyTimestamp: Long?,
    val terminalName: String,
    val isRejectMigrationFromInvent: Boolean,
    val lastAppVersionCode: Int,
    val isNeedShowChangelog: Boolean
)
