/*
 * Reads the paired devices from the platform Bluetooth adapter and maps each to the app's
 * BluetoothDevice. It first checks that an adapter exists and is switched on.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.providers.BluetoothAdapterProvider
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice

/** The Bluetooth devices paired with this device, offered as printers and RFID readers. */
class GetBondedDevicesUseCase(
    private val bluetoothAdapterProvider: BluetoothAdapterProvider,
) : UseCase<List<BluetoothDevice>, UseCase.None?>() {

    override suspend fun run(params: None?): Either<Failure, List<BluetoothDevice>> {
        // A null adapter from the provider is reported as NotSupported, before any
        // permission-guarded call.
        val adapter = bluetoothAdapterProvider.bluetoothAdapter ?: return Either.Left(Failure.Bluetooth.NotSupported)
        return try {
            // This return inside try leaves run directly with Disabled.
            if (!adapter.isEnabled) return Either.Left(Failure.Bluetooth.Disabled)
            // A device with no name is listed by its address, and a null bonded set gives an empty
            // list.
            Either.Right(adapter.bondedDevices.orEmpty().map { BluetoothDevice(name = it.name ?: it.address, address = it.address) })
        } catch (e: SecurityException) {
            // Reading the adapter state or the paired devices can throw SecurityException without
            // the Bluetooth permission; it is mapped to NoPermissionGranted.
            Either.Left(Failure.Bluetooth.NoPermissionGranted)
        }
    }
}
