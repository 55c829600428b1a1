package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.SubjectBarcodeDetails
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesViewModelEventHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** D5: a subject's barcodes are listed, a scanned one opens the form to add it, one is deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubjectBarcodesTest {

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val barcodes = SubjectBarcodeDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    @Test
    fun `lists, opens a scanned barcode for adding and deletes one`() {
        Executors.newSingleThreadExecutor().submit {
            listOf("4600001", "4600002").forEach { v -> barcodes.insert(SubjectBarcodeDbEntity().apply { subjectId = "S1"; value = v }) }
        }.get()
        val model = SubjectBarcodesViewModelImpl("S1", GetSubjectBarcodesUseCase(barcodes), DeleteSubjectBarcodeUseCase(barcodes))
        val state = SubjectBarcodesScreenStateImpl("S1", SubjectBarcodesScreenState.ContentState.USUAL)
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = SubjectBarcodesActionHandler(model, state, navigator) { _, _ -> }
        val eventHandler = SubjectBarcodesViewModelEventHandler(state)
        val events = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { events.forEach { eventHandler.handle(it, actions::handle) { } } }
            events.clear()
        }

        actions.handle(SubjectBarcodesScreenAction.LoadData)
        settle { events.any { it is Event.BarcodeReceiving.Barcodes } }
        assertEquals(listOf("4600001", "4600002"), state.barcodes.map { it.value })

        model.onBarcodeScanned(BarcodeData("4600099"))
        settle { events.any { it is Event.BarcodeScan.BarcodeData } }
        val bundle = (navigation.single() as NavigatorEvent.Directions).navigationData.bundle
        assertEquals("4600099", bundle.getString(SubjectBarcodeDetails.BARCODE_VALUE_ARG))
        assertEquals(TypeOpenBarcodeForm.ADD_NEW_BC.value, bundle.getInt(SubjectBarcodeDetails.OPERATION_TYPE_ARG))

        actions.handle(SubjectBarcodesScreenAction.DeleteBarcode(state.barcodes.first()))
        settle { events.any { it is Event.BarcodeReceiving.Barcodes } }
        assertEquals(listOf("4600002"), state.barcodes.map { it.value })
    }
}
