/*
 * Checks that barcode scanner settings saved through the repository survive closing the preference
 * stores and opening new ones on the same folder. A second save under the same key replaces the
 * first, and each setting comes back with the type it was saved under. The order the test expects,
 * beep before volume, is not the order of saving.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerPropertyType
import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BarcodeScannerSettingsRepositoryImplTest {

    private val dir: File =
        File(ApplicationProvider.getApplicationContext<Context>().filesDir, "datastore")

    @Test
    fun settingWithSameKeyIsReplacedAndKeepsItsTypeAfterRestart() = runBlocking {
        val first = FilePreferencesDataStore(dir)
        val repository = BarcodeScannerSettingsRepositoryImpl(first)
        repository.saveSetting(BarcodeScannerSettingEntity("volume", 3, BarcodeScannerPropertyType.INT))
        repository.saveSetting(BarcodeScannerSettingEntity("volume", 5, BarcodeScannerPropertyType.INT))
        repository.saveSetting(BarcodeScannerSettingEntity("beep", true, BarcodeScannerPropertyType.BOOLEAN))
        // Closing first stops the first instance's DataStores; DataStore does not allow two active
        // instances on the same file, and the second instance must read what reached disk.
        first.close()

        val settings = BarcodeScannerSettingsRepositoryImpl(FilePreferencesDataStore(dir)).settings()
        // volume appears once, holding 5 from the second save, and beep comes first although it
        // was saved last.
        assertEquals(listOf("beep", "volume"), settings.map { it.key })
        assertEquals(true, settings[0].value)
        assertEquals(5, settings[1].value)
        assertEquals(BarcodeScannerPropertyType.INT, settings[1].type)
    }
}
