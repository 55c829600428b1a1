/*
 * Gets the Bluetooth adapter from the system's BluetoothManager.
 */
package com.galnodex.datamobile.inventory.data.providers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

class BluetoothAdapterProviderImpl(
    private val context: Context,
    private val buildInfoProvider: BuildInfoProvider,
) : BluetoothAdapterProvider {

    /**
     * Asked anew on each read; null when the service is not a BluetoothManager or has no adapter.
     */
    override val bluetoothAdapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
}
