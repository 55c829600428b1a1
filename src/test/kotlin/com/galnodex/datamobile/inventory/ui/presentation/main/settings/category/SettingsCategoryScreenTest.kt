/*
 * Drives the settings category screen through its action handler, on the app's own Koin graph with
 * the preferences store replaced by a file-backed one in a private app directory. screen() takes
 * the view model from Koin, records its events, and sends Init and then LoadSettings.
 * Screen.loaded waits for a Loaded event and returns the latest list. The test opens the scanner
 * category from the Directions event the navigator emits, saves an int, and searches. It then
 * stops Koin and closes the store before a second store and graph read the same directory, so the
 * saved value is checked after a restart.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.FilePreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.di.appKoinModules
import com.galnodex.datamobile.inventory.navigation.NavigationData
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I1: Others → Settings: a category is opened, browsed, searched and a value saved; it holds after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsCategoryScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both stores of the test use this same directory, so the restarted graph reads the files the
     * first one wrote.
     */
    private val dir = File(app.getDir("settings-category", Context.MODE_PRIVATE), "datastore")

    /** The app's own Koin graph, on preference files that outlive it. */
    private fun startApp(store: FilePreferencesDataStore) {
        startKoin {
            androidContext(app)
            allowOverride(true)
            // Koin modules listed later override earlier ones only when overriding is allowed, so
            // this store replaces any PreferencesDataStore definition in appKoinModules.
            modules(appKoinModules + module { single<PreferencesDataStore> { store } })
        }
    }

    /**
     * Koin is global: without stopKoin the next test's startKoin would find a context already
     * started.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun `a scanner setting is found, saved and holds after a restart`() {
        val store = FilePreferencesDataStore(dir)
        startApp(store)
        val navigator = NavigatorImpl()
        // Recording starts before any click, so the Directions event from the tap is caught.
        val navigation = record(navigator.navigationFlow)

        // The main category lists the device's scanner group; tapping it opens that category.
        val main = screen(navigator, AppDestinations.Settings.data())
        // all() flattens nested items, so the scanner group is found even if it sits under another
        // item.
        val scan = main.loaded().all().first { it.id == SettingsItemConst.Device.SCAN }
        main.handler.handle(SettingsCategoryScreenAction.HandleClick(scan))
        // The cast throws if the tap's last navigation event is not a Directions.
        val opened = (navigation.last() as NavigatorEvent.Directions).navigationData
        assertEquals(AppDestinations.Settings.Category.getRoute(), opened.destination)

        // The category screen is built from the emitted navigation data, so its id and name come
        // from the bundle as the graph entry gets them.
        val category = screen(navigator, opened)
        val interval = category.loaded().all()
            .first { it.id == SettingsItemConst.Device.Scan.IGNORE_DOUBLE_OF_BARCODES_INTERVAL } as SettingsItem.Detail.IntItem
        category.handler.handle(SettingsCategoryScreenAction.SaveInt(interval, 700))
        // The save runs off the caller's thread, so the test polls SettingsManager until it
        // reports 700.
        awaitUntil { GlobalContext.get().get<SettingsManager>().device.ignoreDoubleOfBarcodesInterval == 700 }

        // Clearing the events makes loaded() wait for the search's own Loaded event instead of
        // returning the earlier one.
        category.events.clear()
        category.handler.handle(SettingsCategoryScreenAction.LoadSettings("интервал повтора"))
        // The query must match exactly one setting, the interval that was just saved.
        assertEquals(listOf(SettingsItemConst.Device.Scan.IGNORE_DOUBLE_OF_BARCODES_INTERVAL), category.loaded().map { it.id })

        // Restart: the files are read again by a new app graph.
        stopKoin()
        // close is a suspend call, so runBlocking is used. It runs after stopKoin and before a new
        // store opens the directory.
        runBlocking { store.close() }
        startApp(FilePreferencesDataStore(dir))
        // A fresh navigator with the same navigation data reopens the scanner category in the new
        // graph.
        val again = screen(NavigatorImpl(), opened)
        val saved = again.loaded().all().first { it.id == SettingsItemConst.Device.Scan.IGNORE_DOUBLE_OF_BARCODES_INTERVAL }
        assertEquals(700, (saved as SettingsItem.Detail.IntItem).value)
    }

    /**
     * A depth-first flattening where each item comes before its own flattened subItems, and null
     * subItems count as empty. For example, [A[B[C]], D] gives [A, B, C, D].
     */
    private fun List<SettingsItem>.all(): List<SettingsItem> = flatMap { listOf(it) + it.subItems.orEmpty().all() }

    private class Screen(val handler: SettingsCategoryActionHandler, val events: MutableList<SettingsCategoryViewModel.Event>) {
        fun loaded(): List<SettingsItem> {
            // Waits for any Loaded event, then returns the settings of the last one recorded.
            awaitUntil { events.any { it is SettingsCategoryViewModel.Event.Settings.Loaded } }
            return events.filterIsInstance<SettingsCategoryViewModel.Event.Settings.Loaded>().last().settings
        }
    }

    /** The screen as its graph entry opens it: the category's id and name from the bundle, then the first load. */
    private fun screen(navigator: NavigatorImpl, data: NavigationData): Screen {
        val model = GlobalContext.get().get<SettingsCategoryViewModel>()
        val events = model.recordEvents()
        // The handler gets the model and the navigator; its other arguments are null and a
        // two-argument lambda that does nothing.
        val handler = SettingsCategoryActionHandler(model, null, navigator, null) { _, _ -> }
        // A bundle key that is missing falls back to "MAIN" for both the id and the name.
        handler.handle(
            SettingsCategoryScreenAction.Init(
                data.bundle.getString("category_id") ?: "MAIN",
                data.bundle.getString("category_name") ?: "MAIN",
            )
        )
        // A null query loads the category without filtering.
        handler.handle(SettingsCategoryScreenAction.LoadSettings(null))
        return Screen(handler, events)
    }
}
