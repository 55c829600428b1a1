/*
 * Request body for bindLicense; the certificate goes out under the JSON key code.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud

import com.google.gson.annotations.SerializedName

data class BindLicenseCloudRequestEntity(
    @SerializedName("code") val certificate: String,
)
