/*
 * Checks the print settings repository on real preference files. A device and a timeout saved
 * before the stores are closed must be read back by a new repository on the same folder. A
 * listener registered with onSaved must hear each save. A store with nothing saved must give the
 * repository's defaults.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrintSettingsRepositoryImplTest {

    private val dir: File =
        File(ApplicationProvider.getApplicationContext<Context>().filesDir, "datastore")

    @Test
    fun savedValuesAreReadBackAfterRestart() = runBlocking {
        val first = FilePreferencesDataStore(dir)
        val repository = PrintSettingsRepositoryImpl(first)
        // Each save is expected to call the listener once, so saveDevice and saveTimeout together
        // bring saves to 2.
        var saves = 0
        repository.onSaved(object : SettingsRepository.Listener {
            override suspend fun onSaved() { saves++ }
        })
        // The device is stored as its name and its MAC address, which come back as deviceName and
        // deviceMacAddress.
        repository.saveDevice(BluetoothDevice(name = "Printer 1", address = "00:11:22:33:44:55"))
        repository.saveTimeout(15)
        first.close()

        val settings = PrintSettingsRepositoryImpl(FilePreferencesDataStore(dir)).settings()
        assertEquals("Printer 1", settings.deviceName)
        assertEquals("00:11:22:33:44:55", settings.deviceMacAddress)
        assertEquals(15, settings.bluetoothTimeout)
        assertEquals(2, saves)
    }

    @Test
    fun emptyStoreGivesDefaults() = runBlocking {
        // With nothing saved, the test expects no printer address, a string length of 30, the
        // TSC_Alpha_invent.prn template and no copy of the file to the exchange folder.
        val settings = PrintSettingsRepositoryImpl(FilePreferencesDataStore(dir)).settings()
        assertNull(settings.deviceMacAddress)
        assertEquals(30, settings.stringLength)
        assertEquals("TSC_Alpha_invent.prn", settings.templateName)
        assertTrue(!settings.isNeedSaveFileToExchangeDir)
    }
}
