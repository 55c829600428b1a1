/*
 * Asks the identifier for the device type on the first read and returns the stored value on later
 * reads.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.component.device.identify.type.DeviceType
import com.galnodex.component.device.identify.type.DeviceTypeIdentifier

class DeviceManagerImpl(
    private val deviceTypeIdentifier: DeviceTypeIdentifier
) : DeviceManager {

    /**
     * Null means the type has not been read yet.
     */
    private var cachedDeviceType: DeviceType? = null

    override val deviceType: DeviceType
        get() {
            if (cachedDeviceType == null) {
                cachedDeviceType = deviceTypeIdentifier.getDeviceType()
            }
            return cachedDeviceType!!
        }
}
