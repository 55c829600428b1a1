package com.galnodex.datamobile.inventory.ui.presentation.main.books

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.domain.enums.BooksItem
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.books.handler.BooksTabActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.handler.BooksTabViewModelEventHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** D1: the Books tab lists the books (organizations only when enabled) and opens the one tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BooksTabTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val settings = FilePreferencesDataStore(File(app.getDir("books-tab", Context.MODE_PRIVATE), "datastore")).let {
        SettingsManagerImpl(
            AppScopeProviderImpl(), AppSettingsRepositoryImpl(it), DeviceSettingsRepositoryImpl(it),
            ExchangeSettingsRepositoryImpl(it), LicenseSettingsRepositoryImpl(it), PrintSettingsRepositoryImpl(it),
            SessionSettingsRepositoryImpl(it), BarcodeScannerSettingsRepositoryImpl(it),
            RemapButtonsSettingsRepositoryImpl(it), InventSubjectSettingsRepositoryImpl(it),
            InventArticleSettingsRepositoryImpl(it), InventImagesSettingsRepositoryImpl(it),
            SoundSettingsRepositoryImpl(it), DeveloperModeSettingsRepositoryImpl(it), LanguageSettingsRepositoryImpl(it),
        )
    }

    @Test
    fun `lists the books and opens the subjects book`() {
        val model = BooksTabViewModelImpl(settings)
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val state = BooksTabScreenState()
        val actions = BooksTabActionHandler(model, navigator)
        val events = BooksTabViewModelEventHandler(state)
        val handled = model.recordEvents()

        actions.handle(BooksTabScreenAction.Init)
        awaitUntil { handled.isNotEmpty() }
        handled.forEach { events.handle(it, actions::handle) }
        assertEquals(BooksItem.entries - BooksItem.ORGANIZATIONS, state.items)

        runBlocking { settings.inventSubject().saveUseOrganizations(true) }
        awaitUntil { settings.inventSubject.isUseOrganizations }
        handled.clear()
        actions.handle(BooksTabScreenAction.Init)
        awaitUntil { handled.isNotEmpty() }
        handled.forEach { events.handle(it, actions::handle) }
        assertEquals(BooksItem.entries.toList(), state.items)

        handled.clear()
        actions.handle(BooksTabScreenAction.HandleOpenBook(BooksItem.SUBJECTS))
        awaitUntil { handled.isNotEmpty() }
        handled.forEach { events.handle(it, actions::handle) }
        val directions = navigation.single() as NavigatorEvent.Directions
        assertEquals(AppDestinations.Main.Books.Subjects.route, directions.navigationData.destination)
    }
}
