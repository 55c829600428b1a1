package com.galnodex.datamobile.inventory.data.providers

/**
 * Access to the device's Bluetooth adapter. Its callers (GetBondedDevicesUseCase, the printer
 * provider) are not in the tree yet, so it has no members of its own.
 */
interface BluetoothAdapterProvider
