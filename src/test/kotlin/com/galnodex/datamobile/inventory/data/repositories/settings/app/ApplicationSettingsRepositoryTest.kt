/*
 * Builds the app's settings screen repository from its real item groups over a settings manager on
 * preference files, then browses it the way the screen does. get(null) gives the main list, get
 * with a category id gives that category's groups, and save writes a detail's value through the
 * settings manager. getByMatch finds items from a piece of text. The repository is then rebuilt on
 * a new store over the same folder, so a saved value can only show up if it reached the files.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManagerImpl
import com.galnodex.datamobile.inventory.data.managers.HardwareManagerImpl
import com.galnodex.datamobile.inventory.data.managers.RfidManagerImpl
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProviderImpl
import com.galnodex.datamobile.inventory.data.providers.LicenseProviderImpl
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService
import com.galnodex.datamobile.inventory.data.repositories.settings.FilePreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.settingsManagerOn
import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseCommonItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseHotkeysRemapItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.developerMode.SettingsDeveloperModeItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDevicePrintItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDeviceScanItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleChecksItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleGeneralItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventImagesItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectChecksItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectGeneralItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.language.SettingsLanguageItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.notification.SettingsNotificationSoundsItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.service.SettingsServiceLoggerItems
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApplicationSettingsRepositoryTest {

    /**
     * Under Robolectric this is the application context the runner creates, and its filesDir holds
     * the preference files.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Both stores in the test use this one folder, which is what lets the rebuilt repository see
     * the first one's save.
     */
    private val dir = File(context.filesDir, "datastore")

    @Test
    fun categoryIsBrowsedAndSavedValueHoldsAfterRestart() = runBlocking {
        val store = FilePreferencesDataStore(dir)
        val repository = repository(store)

        // null stands for the top level: the main items, each holding its groups in subItems.
        val main = repository.get(null)
        // && short-circuits, so subItems!! is only evaluated for the item with the Device id, and
        // main items without subItems are never dereferenced.
        assertTrue(main.any { it.id == SettingsItemConst.Device.ID && it.subItems!!.any { e -> e.id == SettingsItemConst.Device.PRINT } })

        // get on the print category returns its groups, and detail looks one level down into their
        // items. The cast throws ClassCastException if the row length item is not an IntItem.
        val rowLength = repository.get(SettingsItemConst.Device.PRINT).detail(SettingsItemConst.Device.Print.ROW_LENGTH)
                as SettingsItem.Detail.IntItem
        repository.save(rowLength, 48)
        // The search runs after the save and is expected to return exactly the row length item,
        // with no group or category among the results.
        val found = repository.getByMatch("длина строки")
        assertEquals(listOf(SettingsItemConst.Device.Print.ROW_LENGTH), found.map { it.id })
        store.close()

        // A new store and a new settings manager over the same dir: only what the first store
        // wrote to disk can appear here.
        val afterRestart = repository(FilePreferencesDataStore(dir))
            .get(SettingsItemConst.Device.PRINT).detail(SettingsItemConst.Device.Print.ROW_LENGTH)
        assertEquals(48, (afterRestart as SettingsItem.Detail.IntItem).value)
    }

    /**
     * Flattens one level, from the groups of a category to their items, skipping groups whose
     * subItems is null. first throws NoSuchElementException when no item has the id.
     */
    private fun List<SettingsItem>.detail(id: String): SettingsItem =
        flatMap { it.subItems ?: emptyList() }.first { it.id == id }

    /**
     * Wires ApplicationSettingsRepository with all seventeen of its item groups, passed by
     * position in the constructor's order.
     */
    private fun repository(store: FilePreferencesDataStore): ApplicationSettingsRepository {
        // One settings manager is shared by the groups and the license provider, so they all read
        // and write the same preference files.
        val settings = settingsManagerOn(store)
        // Each method forwards to the matching Context or Resources call and spreads the vararg
        // format arguments with *.
        val res = object : ResourcesProvider {
            override fun getString(id: Int) = context.getString(id)
            override fun getString(id: Int, vararg formatArgs: Any?) = context.getString(id, *formatArgs)
            override fun getStringArray(id: Int): Array<String> = context.resources.getStringArray(id)
            override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) =
                context.resources.getQuantityString(id, quantity, *formatArgs)
        }
        val build = BuildInfoProviderImpl(context)
        // The license provider reads its state through the same settings manager as the groups.
        val license = LicenseProviderImpl(settings)
        // Not called on these paths: the cloud is only held by the logger and developer groups.
        val cloud = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CloudService::class.java)) { _, _, _ ->
            error("not used")
        } as CloudService
        // Any call that reaches the cloud proxy throws IllegalStateException from error, so a path
        // that touched it would fail the test at once. Two separate BarcodeScannerManagerImpl
        // objects are made, so the hotkey group and the scan group do not share one.
        return ApplicationSettingsRepository(
            SettingsMainItems(res, license, build),
            SettingsBaseCommonItems(res, settings),
            SettingsBaseHotkeysRemapItems(res, settings, BarcodeScannerManagerImpl()),
            SettingsDeviceScanItems(res, settings, license, BarcodeScannerManagerImpl(), RfidManagerImpl(), HardwareManagerImpl(context)),
            SettingsDevicePrintItems(res, settings),
            SettingsInventItems(res),
            SettingsInventSubjectItems(res, settings),
            SettingsInventArticleItems(res),
            SettingsInventImagesItems(res, settings),
            SettingsInventSubjectGeneralItems(res, settings),
            SettingsInventSubjectChecksItems(res, settings),
            SettingsInventArticleGeneralItems(res, settings),
            SettingsInventArticleChecksItems(res, settings),
            SettingsNotificationSoundsItems(res, settings),
            SettingsServiceLoggerItems(res, settings, build, cloud),
            SettingsLanguageItems(res, settings, context),
            SettingsDeveloperModeItems(res, build, settings, cloud),
        )
    }
}
