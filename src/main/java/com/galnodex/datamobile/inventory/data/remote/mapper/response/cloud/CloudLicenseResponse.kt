package com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud

import com.galnodex.datamobile.inventory.licensing.LicenseSubscriptionType

/**
 * License data from Cloud API.
 */
data class CloudLicenseResponse(
    val hasInvent: Boolean,
    val isNfr: Boolean,
    val isRfid: Boolean,
    val isOffline: Boolean,
    val offlineTime: Long?,
    val licenseExpiredAt: Long?,
    val supportExpiredAt: Long?,
    val subscriptionType: LicenseSubscriptionType,
) : BaseCloudResponseEntity()
