package com.galnodex.datamobile.inventory.licensing.mapper

import com.galnodex.datamobile.inventory.data.remote.consts.response.LicenseDataEntityConst
import com.galnodex.datamobile.inventory.licensing.LicenseData
import com.galnodex.datamobile.inventory.licensing.LicenseSubscriptionType
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import org.json.JSONObject

/**
 * Maps the decrypted content of the old product's (DM Inventory) lifetime licence file to
 * [LicenseData]. Such a licence is always a lifetime file licence for the inventory; it states the
 * device, the RFID and NFR flags and the end dates. Content that is not such a record throws.
 */
class InventContentToLicenseDataMapper {
    fun map(content: String): LicenseData {
        val o = JSONObject(content)
        fun long(key: String): Long? = if (o.isNull(key)) null else o.getLong(key)
        return LicenseData(
            hasInvent = true,
            isNfr = o.optBoolean(LicenseDataEntityConst.IS_NFR_KEY, false),
            isRfid = o.optBoolean(LicenseDataEntityConst.IS_RFID_KEY, false),
            subscriptionType = LicenseSubscriptionType.Lifetime,
            offlineEnabled = false,
            offlineUntil = null,
            licenseExpiredAt = long(LicenseDataEntityConst.LICENSE_EXPIRED_AT_KEY),
            supportExpiredAt = long(LicenseDataEntityConst.SUPPORT_EXPIRED_AT_KEY),
            deviceId = o.getString(LicenseDataEntityConst.DEVICE_ID_KEY),
            dataLicensedToMerchantId = null,
            needRefresh = false,
            licenseVariant = LicenseVariant.LifetimeFile,
            offlineModeType = null,
        )
    }
}
