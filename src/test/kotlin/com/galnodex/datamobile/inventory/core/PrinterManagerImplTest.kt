/*
 * Checks that a ZPL label with Cyrillic text, passed to PrinterManagerImpl, reaches a Robolectric
 * Bluetooth socket as Windows-1251 bytes. The device shadow below sends the insecure RFCOMM call
 * to the secure one, so the manager's writes land in a socket shadow whose output sink the test
 * can read. The setup must come before initPrinter: the permission is granted, the adapter
 * enabled, the device bonded and its address put in DMSettings.BTId.
 */
package com.galnodex.datamobile.inventory.core

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.helpers.DMSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadow.api.Shadow
import java.nio.charset.Charset
import java.util.UUID

/**
 * Robolectric starts a plain Application instead of the app's own, and registers the shadow below
 * for BluetoothDevice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PrinterManagerImplTest.ShadowPrinterDevice::class])
class PrinterManagerImplTest {

    /** Robolectric shadows only the secure RFCOMM socket; the printer opens the insecure one. */
    @Implements(BluetoothDevice::class)
    class ShadowPrinterDevice : ShadowBluetoothDevice() {
        /**
         * Robolectric calls this instead of the framework method with the same signature, and it
         * returns whatever the secure-socket shadow returns.
         */
        @Implementation
        protected fun createInsecureRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
            createRfcommSocketToServiceRecord(uuid)
    }

    @Test
    fun labelSentToThePrinterReachesTheSocketInWindows1251() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        DMSettings.BTId = "00:11:22:33:44:55"

        val manager = PrinterManagerImpl()
        manager.initPrinter()
        val label = "^XA^FDСтул^FS^XZ"
        manager.sendData(label)

        // The assertion reads the sink of the socket this call returns, so it holds only if the
        // shadow device gives back the socket the manager wrote to, whatever UUID is asked for.
        val socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID())
        val sink = Shadow.extract<ShadowBluetoothSocket>(socket).outputStreamSink
        val bytes = ByteArray(sink.available()).also { sink.read(it) }
        // The label is 16 characters long, and Windows-1251 stores each of the four Cyrillic
        // letters in one byte, so the sink should hold 16 bytes; UTF-8 would give 20 bytes and
        // decode to different text.
        assertEquals(label, String(bytes, Charset.forName("Windows-1251")))
    }
}
