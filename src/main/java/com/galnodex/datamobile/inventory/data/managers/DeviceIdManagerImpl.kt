/*
 * Looks up the device identifier with the scanner vendor from the device settings and keeps it in
 * memory. getId and getIdOrFail both derive their results from that stored value.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.component.device.identify.id.DeviceIdIdentifier
import com.galnodex.component.device.identify.id.DeviceIdIdentifier.DeviceId
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight

class DeviceIdManagerImpl(
    private val deviceIdIdentifier: DeviceIdIdentifier,
    private val settingsManager: SettingsManager
) : DeviceIdManager {

    private var cachedDeviceId: DeviceId? = null

    override suspend fun getIdDetails(): DeviceId? {
        // A null lookup result is not stored, so the lookup runs again on the next call.
        if (cachedDeviceId == null) {
            val scannerVendor = settingsManager.device.scannerVendor
            cachedDeviceId = deviceIdIdentifier.getDeviceId(scannerVendor)
        }
        return cachedDeviceId
    }

    override suspend fun getId(): String? {
        val id = getIdDetails()
        return id?.get()
    }

    override suspend fun getIdOrFail(): Either<Failure, String> {
        // A null id becomes the Left failure DeviceIdIsNull, and any non-null string becomes
        // Right.
        return getId()?.toRight() ?: Failure.App.DeviceIdIsNull.toLeft()
    }
}
