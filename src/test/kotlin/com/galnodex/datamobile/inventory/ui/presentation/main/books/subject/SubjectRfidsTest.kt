package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.BindRfidToSubjectUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.DeleteSubjectRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.GetSubjectRfidsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsViewModelEventHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** D7: a subject's RFID tags are listed, the tag read is bound (once only), and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubjectRfidsTest {

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val subjects = SubjectDbRepositoryImpl(database)
    private val rfids = SubjectRfidDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    @Test
    fun `binds a read tag, refuses it twice and deletes it`() {
        Executors.newSingleThreadExecutor().submit { subjects.insert(SubjectDbEntity().apply { id = "S1"; name = "Chair" }) }.get()
        val model = SubjectRfidsViewModelImpl(
            "S1", GetSubjectRfidsUseCase(rfids), DeleteSubjectRfidUseCase(rfids), BindRfidToSubjectUseCase(rfids, subjects)
        )
        val state = SubjectRfidsScreenStateImpl("S1", SubjectRfidsScreenState.ContentState.USUAL)
        val eventHandler = SubjectRfidsViewModelEventHandler(state)
        val notifications = mutableListOf<SubjectRfidsScreenEvent.Notification>()
        val events = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { events.forEach { eventHandler.handle(it) { n -> notifications += n } } }
            events.clear()
        }

        model.bindRfid("E200001")
        settle { events.any { it is Event.RfidReceiving.Rfids } }
        assertEquals(listOf("E200001"), state.rfids.map { it.value })

        model.bindRfid("E200001")
        settle { events.any { it is Event.RfidBinding.Failed } }
        assertEquals(SubjectRfidsScreenEvent.Notification.Failed(Failure.Feature.SaveRfid.NotUniqueInSubject), notifications.last())

        model.deleteRfid(state.rfids.single())
        settle { events.any { it is Event.RfidReceiving.Rfids } }
        assertEquals(emptyList<String>(), state.rfids.map { it.value })
    }
}
