package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.usecases.GetBooksByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleRfidByArticleIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectRfidBySubjectIdUseCase
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler.SearchRfidActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler.SearchRfidViewModelEventHandler
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H4: Operations → RFID search: the item found by its barcode is searched by its tag; the proximity the reader reports is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRfidTest {

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val subjects = SubjectDbRepositoryImpl(database)
    private val articles = ArticleDbRepositoryImpl(database)

    /** Stand-in of the reader: records the tag it is told to look for. */
    private val searched = mutableListOf<String?>()
    private val reader = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RfidManager::class.java)) { _, method, args ->
        when (method.name) {
            "setSearchMode" -> searched += args[0] as String
            "setScanMode" -> searched += null
        }
        null
    } as RfidManager

    @After
    fun tearDown() = database.close()

    @Test
    fun `finds the item by barcode, searches its tag and shows the proximity`() {
        Executors.newSingleThreadExecutor().submit {
            subjects.insert(SubjectDbEntity().apply { id = "S1"; name = "Стул" })
            SubjectBarcodeDbRepositoryImpl(database).insert(SubjectBarcodeDbEntity().apply { subjectId = "S1"; value = "4600001" })
            SubjectRfidDbRepositoryImpl(database).insert(SubjectRfidDbEntity().apply { subjectId = "S1"; value = "E2001" })
        }.get()
        val model = SearchRfidViewModelImpl(
            subjects, articles, GetBooksByBarcodeUseCase(subjects, articles),
            GetSubjectRfidBySubjectIdUseCase(SubjectRfidDbRepositoryImpl(database)),
            GetArticleRfidByArticleIdUseCase(ArticleRfidDbRepositoryImpl(database)),
            reader,
        )
        val state = SearchRfidScreenStateImpl()
        val sheets = mutableListOf<SearchRfidScreenEvent.BottomSheet>()
        val actions = SearchRfidActionHandler(model, NavigatorImpl()) { _, sheet -> sheets += sheet }
        val events = SearchRfidViewModelEventHandler(state)
        val handled = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { handled.toList().also { handled.clear() }.forEach { events.handle(it, actions::handle) {} } }
        }

        // Opened with nothing chosen, the screen asks for a barcode or a book.
        actions.handle(SearchRfidScreenAction.Init)
        settle { handled.any { it == SearchRfidViewModel.Event.BooksLoaded.CheckNeedNavigate } }
        assertEquals(SearchRfidScreenEvent.BottomSheet.ShowInputBarcodeOrSelectFromDb, sheets.single())
        assertEquals(true to false, state.isSubjectsExists to state.isArticlesExists)

        actions.handle(SearchRfidScreenAction.FindByBarcode("4600001"))
        settle { handled.any { it is SearchRfidViewModel.Event.RfidElementFound } }
        assertEquals(listOf<String?>("E2001"), searched)
        assertEquals(SearchRfidScreenState.ContentState.CONTENT, state.contentState)
        assertEquals("E2001", state.rfid)

        // The reader reports how near the tag is (the activity passes it on as the screen's event).
        model.onRfidRead(73)
        settle { handled.any { it is SearchRfidViewModel.Event.RfidElementFound } }
        assertEquals(73, state.signalStrength)
        assertEquals("Стул", (state.bookElement as BookElement.SubjectBook.Element).element.name)

        actions.handle(SearchRfidScreenAction.ClearSearchLogic)
        assertEquals(null, searched.last())
    }
}
