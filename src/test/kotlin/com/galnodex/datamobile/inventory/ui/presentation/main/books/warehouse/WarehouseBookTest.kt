package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.tapToolbarIcon
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookViewModel.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D21: the warehouses book from the Books tab lists and searches the loaded warehouses; a barcode
 * no warehouse has is reported as not found (picking one by its barcode is the create-doc screen's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WarehouseBookTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    private fun string(id: Int) = ApplicationProvider.getApplicationContext<Application>().getString(id)

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private val warehouses = "1_warehouse.dm" to "+\n+;W1;Main;wh-W1\n+;W2;Reserve;wh-W2\n+;W3;Remote;wh-W3\n"

    @Test
    fun bookListsTheLoadedWarehousesAndSearchNarrowsThem() = rule.openBook(string(R.string.title_warehouses_book), warehouses) {
        listOf("Main", "Reserve", "Remote").forEach { rule.awaitText(it) }
        rule.tapToolbarIcon(string(R.string.title_warehouses_book), fromEnd = 0)
        rule.waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("re")
        rule.waitFor { !shown("Main") && shown("Reserve") && shown("Remote") }
    }

    @Test
    fun unknownBarcodeIsReportedAsNotFound() {
        val warehouseRepository = GlobalContext.get().get<WarehouseDbRepository>()
        val model = WarehouseBookViewModelImpl(warehouseRepository, GetWarehouseByBarcodeUseCase(warehouseRepository))
        val events = model.recordEvents()
        model.onBarcodeScanned(BarcodeData("nothing"))
        awaitUntil { events.size >= 2 }
        assertEquals(listOf(Event.ScanBarcode.InProcess, Event.ScanBarcode.WarehouseNotFound), events.toList())
    }
}
