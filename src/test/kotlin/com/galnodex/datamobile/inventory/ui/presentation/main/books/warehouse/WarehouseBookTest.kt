/*
 * Checks the warehouses book in two ways: on the screen, the warehouses loaded from an exchange
 * file are listed and narrowed by a search; and directly on the view model, built from Koin's
 * repository, a scanned barcode no warehouse has yields its events in order. The first test goes
 * through openBook and the screen helpers; the second needs no screen, only recordEvents and
 * awaitUntil on the model's event flow.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShownAndGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.searchFor
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookViewModel.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D21: the warehouses book from the Books tab lists and searches the loaded warehouses; a barcode
 * no warehouse has is reported as not found (picking one by its barcode is the create-doc screen's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WarehouseBookTest {

    /**
     * An empty rule, since openBook launches the activity; the rule only finds nodes and waits.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Puts back changed settings and stops Koin, so the next test builds a fresh one.
     */
    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /**
     * Three warehouses, W1 Main, W2 Reserve and W3 Remote, as one exchange file passed to
     * openBook, each with its own barcode.
     */
    private val warehouses = "1_warehouse.dm" to "+\n+;W1;Main;wh-W1\n+;W2;Reserve;wh-W2\n+;W3;Remote;wh-W3\n"

    @Test
    fun bookListsTheLoadedWarehousesAndSearchNarrowsThem() = rule.openBook(resString(R.string.title_warehouses_book), warehouses) {
        // All three show before the search, so the narrowing below is not just a slow first load.
        listOf("Main", "Reserve", "Remote").forEach { rule.awaitText(it) }
        // Neither Reserve nor Remote holds a lowercase "re"; both start with "Re", so showing them
        // proves the search ignores case, while Main, with no such letters, goes.
        rule.searchFor(resString(R.string.title_warehouses_book), "re")
        rule.awaitShownAndGone(listOf("Reserve", "Remote"), listOf("Main"))
    }

    @Test
    fun unknownBarcodeIsReportedAsNotFound() {
        // The repository of the Koin context the test application starts, so the model reads the
        // same database the app would.
        val warehouseRepository = GlobalContext.get().get<WarehouseDbRepository>()
        // Built by hand rather than from Koin, with the use case sharing the same repository.
        val model = WarehouseBookViewModelImpl(warehouseRepository, GetWarehouseByBarcodeUseCase(warehouseRepository))
        // Started before the scan, so no event the scan emits is missed.
        val events = model.recordEvents()
        // No seeded warehouse has this barcode, since none are loaded in this test.
        model.onBarcodeScanned(BarcodeData("nothing"))
        // Waits for two events, as the lookup ends off the test thread.
        awaitUntil { events.size >= 2 }
        // The exact list fixes the order: InProcess first, then WarehouseNotFound, and nothing
        // else by then.
        assertEquals(listOf(Event.ScanBarcode.InProcess, Event.ScanBarcode.WarehouseNotFound), events.toList())
    }
}
