/*
 * Holds a nullable error string and a nullable numeric code, so either can be absent.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud

data class CloudErrorResponseEntity(
    val error: String?,
    val code: Int?
) {
}
