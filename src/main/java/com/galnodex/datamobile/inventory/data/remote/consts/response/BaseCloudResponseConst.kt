/*
 * Holds the HTTP status code that counts as success, 200 (OK).
 */
package com.galnodex.datamobile.inventory.data.remote.consts.response

internal object BaseCloudResponseConst {
    const val STATUS_OK = 200
}
