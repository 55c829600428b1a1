/*
 * Declares read access to the kind of device the app runs on.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.component.device.identify.type.DeviceType

interface DeviceManager {
    val deviceType: DeviceType
}
