/*
 * Verifies the scanner settings view model across a restart. Properties come from a
 * BarcodeScannerManager implemented by a dynamic proxy, and one changed value is saved to a
 * file-backed settings store and applied to the scanner. The value is read back through a second
 * store opened on the same directory. Events are recorded with recordEvents and polled with
 * awaitUntil, because the model finishes its work off the test thread.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.settings.AvailableBarcodeScannerProperty
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerProperty
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerPropertyType
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManager
import com.galnodex.datamobile.inventory.data.repositories.settings.FilePreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.settingsManagerOn
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I5: the scanner's properties are listed; a changed one is saved, set on the scanner and read back after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScannerViewModelImplTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both the first store and the reopened one use this directory, which is what lets the second
     * model see what the first saved.
     */
    private val dir = File(app.getDir("scanner-settings", Context.MODE_PRIVATE), "datastore")

    /** Stand-in of a built-in scanner with two properties; it records what is set on it. */
    private val applied = mutableListOf<List<BarcodeScannerProperty>>()
    /**
     * Only getAvailableSettings and applyScannerSettings are answered. The first returns two
     * properties with their defaults, and the second appends its first argument to applied. Every
     * other call returns null.
     */
    private val scanner = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeScannerManager::class.java)) { _, method, args ->
        when (method.name) {
            "getAvailableSettings" -> listOf(
                AvailableBarcodeScannerProperty("illumination", BarcodeScannerPropertyType.BOOLEAN, false),
                AvailableBarcodeScannerProperty("timeout", BarcodeScannerPropertyType.INT, 5),
            )
            "applyScannerSettings" -> { @Suppress("UNCHECKED_CAST") applied += args[0] as List<BarcodeScannerProperty>; null }
            else -> null
        }
    } as BarcodeScannerManager

    @Test
    fun `a changed property is saved, set on the scanner and holds after a restart`() {
        val store = FilePreferencesDataStore(dir)
        val model = SettingsScannerViewModelImpl(settingsManagerOn(store), scanner)
        val events = model.recordEvents()

        model.loadProperties()
        awaitUntil { events.isNotEmpty() }
        // The Loaded event lists the properties in the order the scanner reported them, each with
        // its default value while nothing is saved.
        val listed = (events.last() as SettingsScannerViewModel.Event.Loaded).properties
        assertEquals(listOf("illumination" to false, "timeout" to 5), listed.map { it.key to it.value })

        events.clear()
        // Only the first property, illumination, changes, from false to true.
        model.save(listed.first().copy(value = true))
        awaitUntil { events.isNotEmpty() }
        assertEquals(true, (events.last() as SettingsScannerViewModel.Event.Loaded).properties.first().value)
        // single() requires exactly one apply call, and that call carries only the changed
        // property, not timeout.
        assertEquals(listOf(BarcodeScannerProperty("illumination", true, BarcodeScannerPropertyType.BOOLEAN)), applied.single())

        // The first store is closed before a new one is opened on the same directory, as at a
        // restart.
        runBlocking { store.close() }
        val settings = settingsManagerOn(FilePreferencesDataStore(dir))
        // The reopened settings load asynchronously. Waiting until the saved scanner list is read
        // back keeps loadProperties from running on defaults.
        awaitUntil { settings.barcodeScannerSettings.isNotEmpty() }
        val again = SettingsScannerViewModelImpl(settings, scanner)
        val reloaded = again.recordEvents()
        again.loadProperties()
        awaitUntil { reloaded.isNotEmpty() }
        assertEquals(true, (reloaded.last() as SettingsScannerViewModel.Event.Loaded).properties.first().value)
    }
}
