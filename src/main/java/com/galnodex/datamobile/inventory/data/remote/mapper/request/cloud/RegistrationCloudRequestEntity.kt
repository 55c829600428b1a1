/*
 * Registration body carrying login, name, company, phone and password, where phone is the only
 * field that may be null. The registrationClient endpoint in CloudApi sends email and device id as
 * query parameters instead of this body.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud

import com.google.gson.annotations.SerializedName

data class RegistrationCloudRequestEntity(
    @SerializedName("login")
    val login: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("company")
    val company: String,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("password")
    val password: String,
)
