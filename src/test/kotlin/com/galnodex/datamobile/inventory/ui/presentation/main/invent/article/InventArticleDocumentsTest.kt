/*
 * UI tests run under Robolectric. They drive the main activity into the article documents list and
 * then check both the screen and the Room database after swipe-menu actions, document creation,
 * unloading and filtering. Before each test, setUp seeds a signed user, warehouse w1, an in-work
 * document d1 (number N1) and one log line for it. Then showDocumentsScreen opens the list and
 * waits for N1 before running the test body. Database calls pass through onIo on one background
 * thread, and await idles the main looper between polls so the view models settle.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.awaitDocIdStartedIn
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.showDocsOf
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.showUnloadedDocs
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.tapSwipeActionOfUnloadedDoc
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/** E1, E4, E5, E6, E7, E13: the article documents list in the main screen, its swipe menu and questions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InventArticleDocumentsTest {

    /**
     * The rule starts no activity of its own, because showDocumentsScreen launches MainActivity
     * through ActivityScenario and the rule only queries and drives its compose tree.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * This is a getter, so each access looks up the current Koin context instead of keeping one
     * captured when the test object was built, and tearDown stops that context after every test.
     */
    private val koin get() = GlobalContext.get()
    /**
     * A single thread runs every onIo block in submission order, so a read issued after an insert
     * sees it; tearDown shuts the thread down.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * activeDatabase() is called anew on each access, so each query goes to whatever database the
     * provider returns at that moment.
     */
    private val db get() = koin.get<DmInventDatabase>().activeDatabase()
    private val settings get() = koin.get<SettingsManager>()

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private fun <T> onIo(block: suspend () -> T): T = io.submit<T> { runBlocking { block() } }.get()

    /**
     * The inserts run in reference order: first the warehouse, then the document naming w1, then
     * the log line naming d1 and the signed user u1.
     */
    @Before
    fun setUp() = onIo<Unit> {
        koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), false)
        // The name "Main store" is what the list card and the warehouses book show for w1, and
        // tests find it by that text.
        db.warehouseDao().insert(WarehouseDbEntity().apply { id = "w1"; name = "Main store"; barcode = "WH-1" })
        // N1 is the text that showDocumentsScreen waits for and that swipeItems uses to find this
        // card.
        db.inventArticleDocDao().insert(
            InventArticleDocDbEntity().apply { id = "d1"; number = "N1"; warehouseId = "w1"; status = InventDocStatus.IN_WORK }
        )
        // This single line lets the clear test see the log list go empty, and lets the
        // failed-unload test check that completing keeps exactly one line.
        db.inventArticleLogDao().insert(InventArticleLogDbEntity().apply {
            id = "l1"; docId = "d1"; articleId = "a1"; userId = "u1"; qty = "1"; source = DocLogSource.Local
        })
    }

    /**
     * Koin is stopped only after the settings are restored, because the restore reads
     * SettingsManager from Koin.
     */
    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        runBlocking {
            // Demo and LOCAL are the values that several tests overwrite for a real unload.
            settings.license().saveWorkMode(LicenseWorkMode.Demo)
            settings.exchange().saveExchangeType(ExchangeType.LOCAL)
        }
        stopKoin()
        io.shutdown()
    }

    /**
     * Both menu actions ask for confirmation, so each one is followed by a tap on yes.
     */
    @Test
    fun docIsListedThenClearedAndDeletedAfterConfirmation() = showDocumentsScreen {
        // Seeing the warehouse name means the card resolved w1 instead of showing the raw id.
        awaitText("Main store")

        openDocMenu()
        click(string(R.string.title_invent_article_doc_swipe_menu_clear))
        click(string(R.string.action_yes))
        // Clearing only deletes the log lines; the card stays, which lets the next step open its
        // menu again.
        await { onIo { db.inventArticleLogDao().getListByDocId("d1") }.isEmpty() }

        openDocMenu()
        click(string(R.string.title_invent_article_doc_swipe_menu_delete))
        click(string(R.string.action_yes))
        // The row is gone from the database first, and then the card must also leave the list.
        await { onIo { db.inventArticleDocDao().getById("d1") } == null }
        await { rule.onAllNodesWithText("N1").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Choosing to complete the document after the failed unload sets its status to COMPLETED and
     * leaves its log lines in place.
     */
    @Test
    fun failedUnloadOffersToCompleteTheDoc() = showDocumentsScreen {
        // Unloading for real (not in demo) to an FTP address where nothing listens fails.
        runBlocking {
            settings.license().saveWorkMode(LicenseWorkMode.License)
            settings.exchange().apply { saveFtpAddress("127.0.0.1"); saveFtpPort(1); saveExchangeType(ExchangeType.FTP) }
        }
        // The saves are asynchronous, so the test waits until the read-side values show them;
        // otherwise the unload could still run in demo mode or with the local exchange type.
        await { settings.exchange.exchangeType == ExchangeType.FTP && settings.license.workMode == LicenseWorkMode.License }

        // The first item revealed by the swipe is the unload action.
        swipeItems().onFirst().performClick() // unload
        click(string(R.string.action_doc_complete))
        await { onIo { db.inventArticleDocDao().getById("d1") }?.status == InventDocStatus.COMPLETED }
        assertEquals(1, onIo { db.inventArticleLogDao().getListByDocId("d1") }.size)
    }

    @Test
    fun docIsCreatedWithAPickedWarehouseAndAComment() = showDocumentsScreen {
        click(string(R.string.action_add))
        click(string(R.string.placeholder_list_button_select_value))
        // Tapping the value button opens the warehouses book, and picking "Main store" returns to
        // the create form.
        awaitText(string(R.string.title_warehouses_book)) // opened to pick one
        click("Main store")
        awaitText(string(R.string.title_create_invent_article_doc))
        click(string(R.string.placeholder_edit_button_edit_value))
        // The editor appears only after the edit button is tapped, so the test waits for a node
        // that accepts text.
        await { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextReplacement("Shelf 3")
        click(string(R.string.action_save))
        click(string(R.string.action_begin))
        // A count of two means d1 plus the newly created document.
        await { onIo { db.inventArticleDocDao().getList() }.size == 2 }
        val doc = onIo { db.inventArticleDocDao().getList() }.single { it.id != "d1" }
        // A new document takes the picked warehouse and the typed comment, and it starts with
        // status NEW.
        assertEquals(listOf<Any?>("w1", "Shelf 3", InventDocStatus.NEW), listOf(doc.warehouseId, doc.comment, doc.status))
        // Back in the list the new document carries today's date, and d1, loaded with none, no "null".
        val today = SimpleDateFormat("dd.MM.yyyy, ", Locale.getDefault()).format(Date())
        // The pattern ends with a comma and a space, so it matches the date as it appears on the
        // card, followed by more text.
        await { rule.onAllNodesWithText(today, substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(rule.onAllNodesWithText("null").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun unloadAllUnloadsTheCompletedDocWhoseHeaderHasAnEmptyDate() {
        // d2 is inserted before launch with no date, so the question about completed documents
        // comes up when the list opens.
        onIo { db.inventArticleDocDao().insert(InventArticleDocDbEntity().apply { id = "d2"; number = "N2"; warehouseId = "w1"; status = InventDocStatus.COMPLETED }) }
        showDocumentsScreen {
            // Unloading for real (not in demo) to the local exchange folder.
            runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
            await { settings.license.workMode == LicenseWorkMode.License }
            // Answering "later" dismisses that question so the list can be switched to the
            // completed filter.
            click(string(R.string.action_unload_completed_docs_later)) // the question about completed docs at start
            rule.showDocsOf(R.string.title_invent_docs_list_filter_completed, "N2")
            click(string(R.string.action_documents_unload_all))
            await { onIo { db.inventArticleDocDao().getById("d2") }?.status == InventDocStatus.UNLOADED }
            // single fails if the exchange folder holds zero or more than one matching file.
            val csv = File(koin.get<FileStorage>().outPath()).walk().single { it.isFile && "invent_article_log" in it.name }
            // The header must start with d2 and N2, then empty fields, then w1. The whole file
            // text is passed as the failure message.
            assertTrue(csv.readText(), csv.readText().startsWith("d2;N2;;;w1;;"))
        }
    }

    @Test
    fun completedDocIsUnloadedOnceFromTheQuestionOnOpening() {
        onIo { db.inventArticleDocDao().insert(InventArticleDocDbEntity().apply { id = "d2"; number = "N2"; warehouseId = "w1"; status = InventDocStatus.COMPLETED }) }
        showDocumentsScreen {
            // Unloading for real (not in demo) to the local exchange folder.
            runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
            await { settings.license.workMode == LicenseWorkMode.License }
            click(string(R.string.action_unload_completed_docs_unload))
            await { onIo { db.inventArticleDocDao().getById("d2") }?.status == InventDocStatus.UNLOADED }
            // The question has to close once the unload is done.
            rule.awaitGone(string(R.string.dialog_unload_completed_docs_question))
            // Exactly one file shows that the question unloaded d2 only once.
            assertEquals(1, File(koin.get<FileStorage>().outPath()).walk().count { it.isFile && "invent_article_log" in it.name })
        }
    }

    @Test
    fun unloadedFilterListsOnlyTheUnloadedDoc() {
        // d2 has no warehouse, so the check relies on status alone: under the unloaded filter, the
        // in-work N1 must disappear.
        onIo { db.inventArticleDocDao().insert(InventArticleDocDbEntity().apply { id = "d2"; number = "N2"; status = InventDocStatus.UNLOADED }) }
        showDocumentsScreen {
            rule.showUnloadedDocs("N2")
            await { rule.onAllNodesWithText("N1", substring = true).fetchSemanticsNodes().isEmpty() }
        }
    }

    // Text measured as drawn, so the comment takes its real width beside the button.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun longCommentIsShownInFullFromTheCard() {
        val comment = "Second floor, east wing, rooms 201-215"
        // The comment is long enough that the card shortens it with a trailing "...".
        onIo { db.inventArticleDocDao().insert(InventArticleDocDbEntity().apply { id = "d2"; number = "N2"; status = InventDocStatus.NEW; this.comment = comment }) }
        showDocumentsScreen {
            awaitText("Second floor, east w...")
            // The comment's button, beside the shortened text.
            rule.onNode(hasClickAction() and hasAnySibling(hasText("Second floor, east w...")), useUnmergedTree = true).performClick()
            // The comment's button shows the full, unshortened text.
            awaitText(comment)
        }
    }

    @Test
    fun tappedDocCardOpensTheDocInItsScreen() = showDocumentsScreen {
        rule.onNodeWithText("N1", substring = true).performClick()
        // The id carried into the started InventArticleDocActivity must be the tapped document's.
        assertEquals("d1", rule.awaitDocIdStartedIn(InventArticleDocActivity::class.java))
    }

    @Test
    fun unloadedDocIsContinuedFromItsSwipeAction() {
        onIo { db.inventArticleDocDao().insert(InventArticleDocDbEntity().apply { id = "d2"; number = "N2"; warehouseId = "w1"; status = InventDocStatus.UNLOADED }) }
        showDocumentsScreen {
            rule.showUnloadedDocs("N2")
            rule.tapSwipeActionOfUnloadedDoc("N2")
            // The swipe action on an unloaded document puts it back to IN_WORK.
            await { onIo { db.inventArticleDocDao().getById("d2") }?.status == InventDocStatus.IN_WORK }
        }
    }

    /** The app opened at the processes tab, whose article inventory entry opens the documents list. */
    private fun showDocumentsScreen(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        // This menu item opens the article documents list from the processes tab.
        click(string(R.string.title_app_menu_item_invent_article))
        awaitText("N1")
        // block runs inside use, so the scenario is closed after each test body, even one that
        // fails.
        block()
    }

    /** The actions revealed behind the document's card: its swipe items, then the full menu. */
    private fun swipeItems(): SemanticsNodeInteractionCollection {
        // Swiping the card to the left reveals its clickable actions beside the card text.
        rule.onNodeWithText("N1", substring = true).performTouchInput { swipeLeft() }
        // Only clickable nodes that share a parent with the N1 text are kept, which limits the
        // result to this card's actions.
        return rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("N1", substring = true)))
    }

    /**
     * The last revealed action opens the full menu with clear and delete.
     */
    private fun openDocMenu() = swipeItems().onLast().performClick()

    /**
     * Strings come from the app's resources, so the tests match whatever text the current
     * configuration shows.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The view models finish their work on the main looper, which the compose rule leaves alone. */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) {
        // Idling the main looper on every poll lets view model work posted there run, which the
        // compose rule alone does not do.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun awaitText(text: String) = await {
        // The unmerged tree is searched so that text inside merged nodes, such as clickable cards,
        // is still found.
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        awaitText(text)
        // If the text appears in several nodes, only the last match is clicked.
        rule.onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
    }
}
