/*
 * Converts a cloud license response into LicenseData for the given device and marks it as the
 * Cloud variant. All three offline fields are derived from offlineTime.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud

import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import com.galnodex.datamobile.inventory.licensing.LicenseData
import com.galnodex.datamobile.inventory.licensing.LicenseOfflineModeType
import com.galnodex.datamobile.inventory.licensing.LicenseVariant

fun CloudLicenseResponse.toLicenseData(deviceId: String): LicenseData {
    val now = timestampInSeconds()
    // The offline deadline is now plus offlineTime: now 1000 with offlineTime 600 gives 1600, and
    // a null, zero or negative offlineTime gives null.
    val offlineUntil = offlineTime?.takeIf { it > 0 }?.let { now + it }
    val offlineEnabled = (offlineTime ?: 0L) > 0

    return LicenseData(
        hasInvent = hasInvent,
        isNfr = isNfr,
        isRfid = isRfid,
        subscriptionType = subscriptionType,
        offlineEnabled = offlineEnabled,
        offlineUntil = offlineUntil,
        licenseExpiredAt = licenseExpiredAt,
        supportExpiredAt = supportExpiredAt,
        deviceId = deviceId,
        dataLicensedToMerchantId = null,
        needRefresh = false,
        licenseVariant = LicenseVariant.Cloud,
        offlineModeType = offlineTime?.let {
            // A positive offlineTime gives USER when isOffline is set and SYSTEM otherwise, while
            // a null or non-positive value gives no mode.
            when { it > 0 -> if (isOffline) LicenseOfflineModeType.USER else LicenseOfflineModeType.SYSTEM
            else -> null }
        }
    )
}
