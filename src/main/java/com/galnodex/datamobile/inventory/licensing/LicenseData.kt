package com.galnodex.datamobile.inventory.licensing

import com.galnodex.datamobile.inventory.data.remote.consts.response.LicenseDataEntityConst
import org.json.JSONObject

/**
 * The licence as a licence file or the cloud states it, before it becomes a [License].
 * Dates are timestamps in seconds.
 *
 * @param deviceId The device the licence is issued for.
 * @param dataLicensedToMerchantId The cloud client (merchant) the licence belongs to, if any.
 * @param offlineUntil End of offline work of a cloud licence.
 * @param needRefresh The licence must be fetched again from the cloud.
 */
data class LicenseData(
    val hasInvent: Boolean,
    val isNfr: Boolean,
    val isRfid: Boolean,
    val subscriptionType: LicenseSubscriptionType,
    val offlineEnabled: Boolean,
    val offlineUntil: Long?,
    val licenseExpiredAt: Long?,
    val supportExpiredAt: Long?,
    val deviceId: String,
    val dataLicensedToMerchantId: String?,
    val needRefresh: Boolean,
    val licenseVariant: LicenseVariant,
    val offlineModeType: LicenseOfflineModeType?,
    val isDuplicate: Boolean = false,
) {
    val variant: LicenseVariant
        get() = licenseVariant

    /** The licence file's JSON form, under the keys of [LicenseDataEntityConst]. */
    fun toJson(): String = JSONObject().apply {
        put(LicenseDataEntityConst.MERCHANT_ID_KEY, dataLicensedToMerchantId ?: JSONObject.NULL)
        put(LicenseDataEntityConst.DEVICE_ID_KEY, deviceId)
        put(LicenseDataEntityConst.SUBSCRIPTION_TYPE, subscriptionType.name)
        put(LicenseDataEntityConst.LICENSE_VARIANT_KEY, licenseVariant.name)
        put(LicenseDataEntityConst.OFFLINE_MODE_TYPE, offlineModeType?.name ?: JSONObject.NULL)
        put(LicenseDataEntityConst.LICENSE_EXPIRED_AT_KEY, licenseExpiredAt ?: JSONObject.NULL)
        put(LicenseDataEntityConst.SUPPORT_EXPIRED_AT_KEY, supportExpiredAt ?: JSONObject.NULL)
        put(LicenseDataEntityConst.OFFLINE_EXPIRED_AT_KEY, offlineUntil ?: JSONObject.NULL)
        put(LicenseDataEntityConst.HAS_INVENT_KEY, hasInvent)
        put(LicenseDataEntityConst.IS_NFR_KEY, isNfr)
        put(LicenseDataEntityConst.IS_RFID_KEY, isRfid)
        put(LicenseDataEntityConst.IS_DUPLICATE_KEY, isDuplicate)
        put(LicenseDataEntityConst.IS_OFFLINE, offlineEnabled)
    }.toString()

    companion object {
        /**
         * Reads the JSON form written by [toJson]. A missing device id, variant or subscription
         * type, or an unknown enum name, throws.
         */
        fun fromJson(json: String): LicenseData {
            val o = JSONObject(json)
            fun long(key: String): Long? = if (o.isNull(key)) null else o.getLong(key)
            fun string(key: String): String? = if (o.isNull(key)) null else o.getString(key)
            return LicenseData(
                hasInvent = o.optBoolean(LicenseDataEntityConst.HAS_INVENT_KEY, false),
                isNfr = o.optBoolean(LicenseDataEntityConst.IS_NFR_KEY, false),
                isRfid = o.optBoolean(LicenseDataEntityConst.IS_RFID_KEY, false),
                subscriptionType = LicenseSubscriptionType.valueOf(
                    o.getString(LicenseDataEntityConst.SUBSCRIPTION_TYPE)
                ),
                offlineEnabled = o.optBoolean(LicenseDataEntityConst.IS_OFFLINE, false),
                offlineUntil = long(LicenseDataEntityConst.OFFLINE_EXPIRED_AT_KEY),
                licenseExpiredAt = long(LicenseDataEntityConst.LICENSE_EXPIRED_AT_KEY),
                supportExpiredAt = long(LicenseDataEntityConst.SUPPORT_EXPIRED_AT_KEY),
                deviceId = o.getString(LicenseDataEntityConst.DEVICE_ID_KEY),
                dataLicensedToMerchantId = string(LicenseDataEntityConst.MERCHANT_ID_KEY),
                needRefresh = false,
                licenseVariant = LicenseVariant.valueOf(o.getString(LicenseDataEntityConst.LICENSE_VARIANT_KEY)),
                offlineModeType = string(LicenseDataEntityConst.OFFLINE_MODE_TYPE)
                    ?.let { LicenseOfflineModeType.valueOf(it) },
                isDuplicate = o.optBoolean(LicenseDataEntityConst.IS_DUPLICATE_KEY, false),
            )
        }
    }
}
