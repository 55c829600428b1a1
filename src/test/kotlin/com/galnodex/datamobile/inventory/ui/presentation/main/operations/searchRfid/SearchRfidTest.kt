/*
 * Tests RFID tag search in two ways. The first test wires SearchRfidViewModelImpl to the real
 * repositories and to a proxy RfidManager that records each tag put into search mode, and a null
 * for each switch back to scan mode. It then drives Init, a barcode lookup, a reading and a clear
 * through the action handler and checks the state the event handler builds. The second test starts
 * the full App with an RFID licence and clicks through the screen in Compose. Both tests first
 * insert subjects with barcodes and tags on a worker thread; tearDown closes the database and,
 * only if Koin is running, restores the settings and stops Koin.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.usecases.GetBooksByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleRfidByArticleIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectRfidBySubjectIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appSettings
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openTab
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.shown
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler.SearchRfidActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.handler.SearchRfidViewModelEventHandler
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * H4: Operations → RFID search: the item found by its barcode or picked in a book is searched by its tag; the
 * proximity the reader reports is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRfidTest {

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val subjects = SubjectDbRepositoryImpl(database)
    private val articles = ArticleDbRepositoryImpl(database)

    /** Stand-in of the reader: records the tag it is told to look for. */
    private val searched = mutableListOf<String?>()
    /**
     * Every call returns null; only setSearchMode and setScanMode are recorded, so a search
     * followed by a clear leaves searched as [E2001, null].
     */
    private val reader = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RfidManager::class.java)) { _, method, args ->
        when (method.name) {
            "setSearchMode" -> searched += args[0] as String
            "setScanMode" -> searched += null
        }
        null
    } as RfidManager

    /**
     * Empty rule: the second test launches the activity itself through openTab.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        database.close()
        // The test through the app started its Koin.
        if (GlobalContext.getOrNull() != null) restoreSettingsAndStopKoin()
    }

    /** The subject [name] with its [barcode] and RFID [tags]. */
    private fun insertSubject(id: String, name: String, barcode: String, vararg tags: String) =
        Executors.newSingleThreadExecutor().submit {
            // Each call uses a new single-thread executor and blocks on get(), so the rows exist
            // when it returns. Ids must differ between calls.
            subjects.insert(SubjectDbEntity().apply { this.id = id; this.name = name })
            SubjectBarcodeDbRepositoryImpl(database).insert(SubjectBarcodeDbEntity().apply { subjectId = id; value = barcode })
            // Each vararg tag becomes its own RFID row: S1 gets one tag and S2 two, which decides
            // whether the screen asks which tag to use.
            tags.forEach { tag -> SubjectRfidDbRepositoryImpl(database).insert(SubjectRfidDbEntity().apply { subjectId = id; value = tag }) }
        }.get()

    @Test
    fun `finds the item by barcode, searches its tag and shows the proximity`() {
        insertSubject("S1", "Стул", "4600001", "E2001")
        val model = SearchRfidViewModelImpl(
            subjects, articles, GetBooksByBarcodeUseCase(subjects, articles),
            GetSubjectRfidBySubjectIdUseCase(SubjectRfidDbRepositoryImpl(database)),
            GetArticleRfidByArticleIdUseCase(ArticleRfidDbRepositoryImpl(database)),
            reader,
        )
        // The state is plain, outside composition; only the event handler writes to it.
        val state = SearchRfidScreenStateImpl()
        val sheets = mutableListOf<SearchRfidScreenEvent.BottomSheet>()
        // The sheet callback ignores its first argument and collects the sheets the action handler
        // asks for, so the test can see which question was shown.
        val actions = SearchRfidActionHandler(model, NavigatorImpl()) { _, sheet -> sheets += sheet }
        val events = SearchRfidViewModelEventHandler(state)
        val handled = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            // actions::handle lets the event handler send follow-up actions back, which is how
            // CheckNeedNavigate turns into a sheet request; the trailing lambda ignores the
            // remaining callback.
            runBlocking { handled.toList().also { handled.clear() }.forEach { events.handle(it, actions::handle) {} } }
        }

        // Opened with nothing chosen, the screen asks for a barcode or a book.
        actions.handle(SearchRfidScreenAction.Init)
        // CheckNeedNavigate is compared with ==, since it is a single value, not a class with
        // data.
        settle { handled.any { it == SearchRfidViewModel.Event.BooksLoaded.CheckNeedNavigate } }
        assertEquals(SearchRfidScreenEvent.BottomSheet.ShowInputBarcodeOrSelectFromDb, sheets.single())
        assertEquals(true to false, state.isSubjectsExists to state.isArticlesExists)

        actions.handle(SearchRfidScreenAction.FindByBarcode("4600001"))
        settle { handled.any { it is SearchRfidViewModel.Event.RfidElementFound } }
        // 4600001 finds S1, whose only tag E2001 goes to the reader at once, with no tag choice.
        assertEquals(listOf<String?>("E2001"), searched)
        assertEquals(SearchRfidScreenState.ContentState.CONTENT, state.contentState)
        assertEquals("E2001", state.rfid)

        // The reader reports how near the tag is (the activity passes it on as the screen's event).
        model.onRfidRead(73)
        // The earlier RfidElementFound was cleared by the last settle, so this matches only the
        // event that follows the reading of 73.
        settle { handled.any { it is SearchRfidViewModel.Event.RfidElementFound } }
        assertEquals(73, state.signalStrength)
        assertEquals("Стул", (state.bookElement as BookElement.SubjectBook.Element).element.name)

        // No settle here: the return to scan mode must already be recorded when handle returns.
        actions.handle(SearchRfidScreenAction.ClearSearchLogic)
        assertEquals(null, searched.last())
    }

    /**
     * Runs the real App on a fixed phone-sized screen, so Koin and the full UI start, and tearDown
     * has to stop Koin.
     */
    @Test
    @Config(application = App::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun `an item picked in the book is searched and the question is not asked again`() {
        insertSubject("S1", "Стул", "4600001", "E2001")
        insertSubject("S2", "Стол", "4600002", "E2003", "E2004")
        // The licence with the RFID module and the licence work mode are written away from the
        // test thread; awaitUntil then waits until the settings read the mode back.
        offMainThread {
            GlobalContext.get().get<LicenseProvider>()
                .applyLicense(License.getAvailable(LicenseVariant.LifetimeFile, LicenseSource.File, listOf(LicenseModules.RFID)))
            appSettings().license().saveWorkMode(LicenseWorkMode.License)
        }
        awaitUntil { appSettings().license.workMode == LicenseWorkMode.License }
        // The text of the option that opens the subject book; it is looked up again after each
        // pick to prove it is gone.
        val question = resString(R.string.action_printing_screen_find_in_subjects)
        rule.openTab(2) {
            // The first entry asks what to search. Back from the book, Init runs again beside the pick's search (its
            // events come first or second): Стул, with one tag, is searched at once and the question does not come again.
            rule.click(resString(R.string.title_operation_rfid_search))
            rule.click(question)
            rule.click("Стул")
            // The title shows the tag being searched: E2001 is S1's only tag.
            rule.awaitText(resString(R.string.title_search_rfid_tag, "E2001"))
            rule.waitForIdle()
            // Idling first lets a late Init run to the end, so a null here means no node with the
            // question text is shown.
            assertEquals(null, rule.shown(hasText(question)))
            // Стол has two tags: after its pick the screen asks which one, and no other question covers it.
            rule.click(resString(R.string.action_select))
            rule.click(question)
            rule.click("Стол")
            // Picking the second of S2's tags; the title must then name E2004.
            rule.click("E2004")
            rule.awaitText(resString(R.string.title_search_rfid_tag, "E2004"))
        }
    }
}
