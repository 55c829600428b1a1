package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.IsSubjectBarcodeUniqueUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.SaveSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.handler.SubjectBarcodeDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.handler.SubjectBarcodeDetailsViewModelEventHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** D6: a subject's barcode is edited and saved over its row; a barcode another row carries is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubjectBarcodeDetailsTest {

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val barcodes = SubjectBarcodeDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    private fun stored() = Executors.newSingleThreadExecutor().submit<List<String>> {
        (barcodes.getListBySubjectId("S1") as com.galnodex.datamobile.inventory.core.functional.Either.Right).b.map { it.value }
    }.get()

    @Test
    fun `edits a loaded barcode in place and refuses one another row carries`() {
        Executors.newSingleThreadExecutor().submit {
            listOf("4600001", "4600002").forEach { v -> barcodes.insert(SubjectBarcodeDbEntity().apply { subjectId = "S1"; value = v }) }
        }.get()
        val model = SubjectBarcodeDetailsViewModelImpl(
            "S1", TypeOpenBarcodeForm.UPDATE_BC, "4600001", GetSubjectBarcodesUseCase(barcodes),
            SaveSubjectBarcodeUseCase(barcodes, IsSubjectBarcodeUniqueUseCase(barcodes)),
        )
        val state = SubjectBarcodeDetailsScreenState(null)
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = SubjectBarcodeDetailsActionHandler(model, navigator) { _, _ -> }
        val eventHandler = SubjectBarcodeDetailsViewModelEventHandler(state)
        val notifications = mutableListOf<SubjectBarcodeDetailsScreenEvent.Notification>()
        val events = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { events.forEach { eventHandler.handle(it, { a -> actions.handle(a) }) { n -> notifications += n } } }
            events.clear()
        }

        actions.handle(SubjectBarcodeDetailsScreenAction.Initialize)
        settle { events.any { it is Event.LoadBarcode.Loaded } }
        assertEquals("4600001", state.editingBarcode)

        actions.handle(SubjectBarcodeDetailsScreenAction.Save("4600002"))
        settle { events.any { it is Event.Save.Failed } }
        assertTrue(notifications.last() is SubjectBarcodeDetailsScreenEvent.Notification.Failed)

        actions.handle(SubjectBarcodeDetailsScreenAction.Save("4600077"))
        settle { events.any { it is Event.Save.Saved } }
        assertTrue(navigation.single() is NavigatorEvent.NavigateUp)
        assertEquals(listOf("4600002", "4600077"), stored().sorted())
    }
}
