package com.galnodex.datamobile.inventory.data.providers

import android.bluetooth.BluetoothAdapter

/**
 * Access to the device's Bluetooth adapter (GetBondedDevicesUseCase, the printer provider).
 */
interface BluetoothAdapterProvider {
    /** Null on a device without Bluetooth. */
    val bluetoothAdapter: BluetoothAdapter?
}
