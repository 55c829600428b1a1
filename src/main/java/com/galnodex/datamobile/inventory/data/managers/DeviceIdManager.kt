/*
 * Declares access to the device identifier as full details, as a string, or as an Either that
 * carries a failure when no identifier exists.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.component.device.identify.id.DeviceIdIdentifier
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

interface DeviceIdManager {
    suspend fun getIdDetails(): DeviceIdIdentifier.DeviceId?
    suspend fun getId(): String?
    suspend fun getIdOrFail(): Either<Failure, String>
}
