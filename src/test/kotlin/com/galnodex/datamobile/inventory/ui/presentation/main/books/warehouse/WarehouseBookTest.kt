package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import android.app.Application
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler.WarehouseBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.handler.WarehouseBookViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse.WarehouseBookScreenEvent.Notification
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** D21: the warehouses book lists and searches its rows; a scanned warehouse is returned, an unknown barcode reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WarehouseBookTest {

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val warehouses = WarehouseDbRepositoryImpl(database)
    private val io = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() = database.close()

    private fun names(search: String?) = io.submit<List<String?>> {
        val page = runBlocking {
            warehouses.getPagingSource(search).load(PagingSource.LoadParams.Refresh(null, 50, false))
        } as PagingSource.LoadResult.Page<Int, WarehouseDbEntity>
        page.data.map { it.name }
    }.get()

    @Test
    fun `lists, searches and picks a warehouse by its barcode`() {
        io.submit {
            listOf("W1" to "Main", "W2" to "Reserve", "W3" to "Remote").forEach { (i, n) ->
                warehouses.insert(WarehouseDbEntity().apply { id = i; name = n; barcode = "wh-$i" })
            }
        }.get()
        assertEquals(listOf("Main", "Remote", "Reserve"), names(null))
        assertEquals(listOf("Remote", "Reserve"), names("re"))

        val model = WarehouseBookViewModelImpl(warehouses, GetWarehouseByBarcodeUseCase(warehouses))
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = WarehouseBookActionHandler(model, navigator)
        val eventHandler = WarehouseBookViewModelEventHandler()
        val notifications = mutableListOf<Notification>()
        val events = model.recordEvents()
        fun scan(barcode: String) {
            events.clear()
            actions.handle(WarehouseBookScreenAction.BarcodeScan(BarcodeData(barcode)))
            awaitUntil { events.size >= 2 }
            runBlocking { events.forEach { eventHandler.handle(it, actions::handle) { n -> notifications += n } } }
        }

        scan("nothing")
        assertEquals(Notification.BarcodeScan.WarehouseNotFound, notifications.last())
        scan("wh-W2")
        val result = (navigation.single() as NavigatorEvent.NavigateUp).result as NavigatorResult.ChooseWarehouse
        assertEquals("W2", result.warehouse.id)
    }
}
