/*
 * Keeps one Bluetooth serial connection to the bonded printer whose address equals DMSettings.BTId
 * and sends text to it. openConnection must run first: it finds the device, opens an RFCOMM socket
 * and keeps that socket's output stream. print writes to the stream, and closeConnection closes
 * and clears it, so isOutputStreamAvailable turns false again. While no stream is held, print does
 * nothing.
 */
package com.galnodex.datamobile.inventory.core

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket

import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.helpers.DMSettings

import java.io.OutputStream
import java.util.UUID

class BluetoothPrinter {

    companion object {
        private val SERIAL_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
    }

    private var device: BluetoothDevice? = null
    private var outputStream: OutputStream? = null

    @SuppressLint("MissingPermission")
    private fun getDevice(): BluetoothDevice? {
        // Gets the default Bluetooth adapter.
        return BluetoothAdapter.getDefaultAdapter()?.let { ba ->
            // Is Bluetooth turned on?
            if (!ba.isEnabled) {
                // Turn on Bluetooth without asking the user
                ba.enable()
            }
            // Find the paired device selected in the settings
            ba.bondedDevices.find { it.address == DMSettings.BTId }
        }

    }

    @SuppressLint("MissingPermission")
    fun openConnection() {
        // Throws with the localized not-selected message when there is no adapter or no bonded
        // device has the configured address; device is looked up again on every call, even when a
        // stream is already open.
        device = getDevice()
            ?: throw Exception(Utils.getResourceString(R.string.error_bluetooth_printer_not_selected))

        // An open stream is reused, so calling this again does not open a second socket.
        if (!isOutputStreamAvailable) {
            // Connects device and retrieves connection information.
            var firstSocket: BluetoothSocket? = null
            // firstSocket lives outside the apply block so that the catch can close a socket that
            // was created but then failed to connect.
            val socket = try {
                device?.createInsecureRfcommSocketToServiceRecord(SERIAL_UUID)
                    ?.apply {
                        firstSocket = this
                        connect() // This is a blocking call
                        this@BluetoothPrinter.outputStream = this.outputStream
                    }
            } catch (e: Exception) {
                // Errors from closing are swallowed so the fallback still runs; if the reflective
                // call or its connect fails, that exception leaves openConnection.
                runCatching { firstSocket?.close() }
                // Fall back to the hidden createRfcommSocket method on channel 1
                (device?.javaClass?.getMethod(
                    "createRfcommSocket",
                    Int::class.javaPrimitiveType
                )?.invoke(device, 1) as BluetoothSocket)
                    .apply {
                        connect()
                    }

            }
            // Whichever socket connected supplies the stream that print uses; a null socket leaves
            // outputStream null.
            outputStream = socket?.outputStream
        }
    }

    val isOutputStreamAvailable
        get() = outputStream != null

    /**
     * The text is encoded as Windows-1251 bytes before it is written.
     */
    fun print(printData: String) {
        outputStream?.let { os ->
            os.write(printData.toByteArray(charset("Windows-1251")));
        }
    }

    fun closeConnection() {
        outputStream?.let { os ->
            os.close()
            // Clearing the field lets a later openConnection build a new socket.
            outputStream = null
        }
    }
}
