/*
 * Request body for activateCertificate, which sends the certificate under the JSON key code.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud

import com.google.gson.annotations.SerializedName

data class ActivateCertificateCloudRequestEntity(
    @SerializedName("code") val certificate: String,
)
