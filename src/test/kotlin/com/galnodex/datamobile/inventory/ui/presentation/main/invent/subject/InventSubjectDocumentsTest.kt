/*
 * Robolectric Compose tests that drive the subject inventory documents list and the screen of one
 * document, then check the results in the Room database and in exported files. Each test seeds
 * data on one background thread through services looked up in Koin. It then launches MainActivity,
 * or the document activity directly, and finds and taps nodes by their text. Before every test, a
 * signed user u1, place p1, subject s1 and document d1 numbered N1 with status NEW are created.
 * After every test, the changed settings are put back, Koin is stopped and the executor is shut
 * down, in that order.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.typeIn
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.Executors

/**
 * F1, F2, F6, F7, F13, F15: the subject documents list, its swipe menu and question, a document made
 * from it, its unload, and a document's lines.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InventSubjectDocumentsTest {

    /**
     * An empty compose rule has no activity of its own, so each test launches its activity through
     * ActivityScenario and the rule finds whatever Compose content is on screen.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter rather than a stored value, so each use reads the Koin context that the app started
     * for the current test.
     */
    private val koin get() = GlobalContext.get()
    /**
     * One thread serializes all database and settings work started from the test, so seeding and
     * reads never run on the main thread.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * Looked up on each use, so it always reads the database that the current Koin context returns
     * as active.
     */
    private val db get() = koin.get<DmInventDatabase>().activeDatabase()

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private fun <T> onIo(block: suspend () -> T): T = io.submit<T> { runBlocking { block() } }.get()

    /**
     * Seeds a signed user and saves that user as the last signed one. It also adds one place, one
     * subject in that place, and document N1, which every showDocumentsScreen call waits for.
     */
    @Before
    fun setUp() = onIo {
        koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), true)
        koin.get<SessionSettingsRepository>().saveLastSignedUserId("u1")
        db.placeDao().insert(PlaceDbEntity().apply { id = "p1"; name = "Room 1"; organizationId = "org1" })
        db.subjectDao().insert(SubjectDbEntity().apply { id = "s1"; name = "Table"; placeId = "p1"; isAllowQty = true })
        db.inventSubjectDocDao().insert(
            InventSubjectDocDbEntity().apply { id = "d1"; number = "N1"; placeId = "p1"; status = InventDocStatus.NEW }
        )
        // Makes the block return Unit, so setUp returns void as JUnit requires rather than the
        // result of the last insert.
        Unit
    }

    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        onIo {
            koin.get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.Demo)
            koin.get<SettingsManager>().exchange().saveExchangeType(ExchangeType.LOCAL)
            koin.get<SettingsManager>().inventSubject().saveUseOrganizations(false)
        }
        // Runs after the settings are reset, because those resets still need Koin; the executor is
        // shut down last because onIo uses it.
        stopKoin()
        io.shutdown()
    }

    /** The app opened at the processes tab, whose subject inventory entry opens the documents list. */
    private fun showDocumentsScreen(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        // The private click below shadows the imported one: it waits for the text, then taps the
        // last node that shows it.
        click(string(R.string.title_app_menu_item_invent_subject))
        awaitText("N1")
        block()
    }

    /** The actions revealed behind the swiped card of N1: its swipe items, then the full menu. */
    private fun swipeItems() = rule.onNodeWithText("N1", substring = true).performTouchInput { swipeLeft() }
        .let { rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("N1", substring = true))) }

    /**
     * Null if d1 no longer exists, so a deleted document never matches a status check.
     */
    private fun status() = onIo { db.inventSubjectDocDao().getById("d1") }?.status

    /**
     * Clearing removes only the document's log lines and keeps the document; deleting then removes
     * the document and its card.
     */
    @Test
    fun docIsListedThenClearedAndDeletedAfterConfirmation() {
        onIo {
            db.inventSubjectLogDao().insert(InventSubjectLogDbEntity().apply {
                id = "l1"; docId = "d1"; subjectId = "s1"; userId = "u1"; qty = 1; source = DocLogSource.Local
            })
        }
        showDocumentsScreen {
            awaitText("Room 1")

            // The last action behind the swiped card opens the document's menu.
            swipeItems().onLast().performClick()
            click(string(R.string.title_invent_subject_doc_swipe_menu_clear))
            click(string(R.string.action_yes))
            // Polls the database until the log line l1 of d1 is gone, because the clear runs after
            // the confirmation and not at once.
            await { onIo { db.inventSubjectLogDao().getListByDocId("d1") }.isEmpty() }

            swipeItems().onLast().performClick()
            click(string(R.string.title_invent_subject_doc_swipe_menu_delete))
            click(string(R.string.action_yes))
            await { onIo { db.inventSubjectDocDao().getById("d1") } == null }
            // The card disappears only after the list reloads, which is checked separately from
            // the database row.
            await { rule.onAllNodesWithText("N1").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun loggedSubjectIsShownWithItsQuantity() {
        onIo {
            db.inventSubjectLogDao().insert(InventSubjectLogDbEntity().apply {
                id = "l1"; docId = "d1"; subjectId = "s1"; userId = "u1"; qty = 7; source = DocLogSource.Local
            })
        }
        // Opened as the documents list opens it (InventSubjectDocumentsScreenComponent.openDoc).
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The document id travels as the "doc_id" extra; d1 is the document that log line l1 was
        // written against.
        val intent = Intent().setClassName(app, InventSubjectDocActivity::class.java.name).putExtra("doc_id", "d1")
        ActivityScenario.launch<InventSubjectDocActivity>(intent).use {
            awaitText(string(R.string.title_invent_subject_logs_screen_name))
            // The line: the subject and the counted 7.
            listOf("Table", "7").forEach { awaitText(it) }
        }
    }

    // Text measured as drawn, so the comment takes its real width beside the button.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun longCommentIsShownInFullFromTheCard() {
        onIo {
            db.inventSubjectDocDao().insert(InventSubjectDocDbEntity().apply {
                id = "d2"; number = "N2"; placeId = "p1"; status = InventDocStatus.NEW; comment = "Second floor, east wing, rooms 201-215"
            })
        }
        showDocumentsScreen {
            // The card shows the first 20 characters of the comment followed by "...", so the full
            // text is reachable only through the comment icon.
            awaitText("Second floor, east w...")
            // The content description comes from the resources of the shared component module, not
            // from the app's own resources.
            rule.onNodeWithContentDescription(string(com.galnodex.component.R.string.desc_icon_comment)).performClick()
            awaitText("Second floor, east wing, rooms 201-215")
        }
    }

    /**
     * The whole test body runs inside the open documents list, so the settings change after the
     * list is already showing.
     */
    @Test
    fun failedUnloadCompletesTheDocWhichIsThenTakenBackIntoWork() = showDocumentsScreen {
        // Unloading for real (not in demo) to an FTP address where nothing listens fails.
        val settings = koin.get<SettingsManager>()
        runBlocking {
            settings.license().saveWorkMode(LicenseWorkMode.License)
            settings.exchange().apply { saveFtpAddress("127.0.0.1"); saveFtpPort(1); saveExchangeType(ExchangeType.FTP) }
        }
        // Swiping starts only when both saved values read back through the settings properties, so
        // the unload sees FTP and the licensed mode.
        await { settings.exchange.exchangeType == ExchangeType.FTP && settings.license.workMode == LicenseWorkMode.License }

        // The first swipe action is unload; confirming it completes the document, and the failed
        // transfer leaves the status at COMPLETED.
        swipeItems().onFirst().performClick() // unload
        click(string(R.string.action_doc_complete))
        await { status() == InventDocStatus.COMPLETED }

        // The completed tab lists it; its swipe action takes it back into work.
        click(string(R.string.title_invent_docs_list_filter_in_work))
        click(string(R.string.title_invent_docs_list_filter_completed))
        click(string(R.string.action_accept))
        awaitText("N1")
        // On a completed card, the first swipe action returns the document to IN_WORK.
        swipeItems().onFirst().performClick()
        await { status() == InventDocStatus.IN_WORK }
    }

    @Test
    fun docIsCreatedWithOrganizationOwnerAndPlacePickedInTheBooksAndATypedComment() {
        val settings = koin.get<SettingsManager>()
        onIo {
            // Turns on organizations, so the create screen also asks for an owner and an
            // organization; tearDown turns this off again.
            settings.inventSubject().saveUseOrganizations(true)
            db.organizationDao().insert(OrganizationDbEntity().apply { id = "org1"; name = "Org" })
            db.ownerDao().insert(OwnerDbEntity().apply { id = "o1"; name = "Ivanov"; organizationId = "org1" })
        }
        // The list is opened only once the setting reads back true, otherwise the create form
        // could lack those fields.
        await { settings.inventSubject.isUseOrganizations }
        showDocumentsScreen {
            // rule.click and the other rule calls here are the imported extensions, not this
            // class's private helpers.
            rule.click(string(R.string.action_add))
            // Place, owner, organization: the last empty field's button opens its book, where the tap picks.
            for (picked in listOf("Room 1", "Ivanov", "Org")) {
                rule.click(string(R.string.placeholder_list_button_select_value))
                rule.click(picked)
                rule.awaitText(string(R.string.title_create_invent_subject_doc))
                rule.awaitText(picked)
            }
            rule.click(string(R.string.placeholder_edit_button_edit_value))
            rule.typeIn("Shelf 3")
            rule.click(string(R.string.action_save))
            rule.awaitText("Shelf 3")
            rule.click(string(R.string.action_begin))
            // Two documents means d1 plus the one just begun.
            await { onIo { db.inventSubjectDocDao().getList() }.size == 2 }
        }
        // The new document is the only one whose id is not d1; single fails if there is none or
        // more than one.
        val doc = onIo { db.inventSubjectDocDao().getList() }.single { it.id != "d1" }
        // Checks that each pick was stored as the id, not the name: org1, o1 and p1, with the
        // comment kept as typed.
        assertEquals(listOf("org1", "o1", "p1", "Shelf 3"), listOf(doc.organizationId, doc.ownerId, doc.placeId, doc.comment))
    }

    @Test
    fun unloadAllUnloadsTheCompletedDocWithItsDateInTheHeader() {
        // Created on the device at 15.11.2023 12:00 UTC, in seconds as the app stores its dates.
        onIo {
            db.inventSubjectDocDao().insert(InventSubjectDocDbEntity().apply {
                id = "d2"; number = "N2"; placeId = "p1"; status = InventDocStatus.COMPLETED; createdAt = 1_700_049_600
            })
        }
        showDocumentsScreen {
            // Unloading for real (not in demo) to the local exchange folder.
            val settings = koin.get<SettingsManager>()
            runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
            await { settings.license.workMode == LicenseWorkMode.License }
            click(string(R.string.action_unload_completed_docs_later)) // the question about completed docs at start
            rule.showDocsOf(R.string.title_invent_docs_list_filter_completed, "N2")
            // A substring match on the date and the following ", " checks only the date part of
            // the card's date and time.
            await { rule.onAllNodesWithText("15.11.2023, ", substring = true).fetchSemanticsNodes().isNotEmpty() }
            click(string(R.string.action_documents_unload_all))
            await { onIo { db.inventSubjectDocDao().getById("d2") }?.status == InventDocStatus.UNLOADED }
            // The walk covers every subfolder of the output path; single fails unless exactly one
            // file name contains invent_subject_log.
            val csv = File(koin.get<FileStorage>().outPath()).walk().single { it.isFile && "invent_subject_log" in it.name }
            // The header begins with id, number and the created seconds, then empty fields around
            // place p1. The file text is the failure message.
            assertTrue(csv.readText(), csv.readText().startsWith("d2;N2;1700049600;;p1;;;"))
        }
    }

    @Test
    fun completedDocIsUnloadedOnceFromTheQuestionOnOpening() {
        val settings = koin.get<SettingsManager>()
        onIo { db.inventSubjectDocDao().insert(InventSubjectDocDbEntity().apply { id = "d2"; number = "N2"; placeId = "p1"; status = InventDocStatus.COMPLETED }) }
        showDocumentsScreen {
            // Unloading for real (not in demo) to the local exchange folder.
            runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
            await { settings.license.workMode == LicenseWorkMode.License }
            // Taps unload in the question about completed documents that opens with the list.
            click(string(R.string.action_unload_completed_docs_unload))
            await { onIo { db.inventSubjectDocDao().getById("d2") }?.status == InventDocStatus.UNLOADED }
            // The question must close after the unload, so it is not offered again for the same
            // documents.
            rule.awaitGone(string(R.string.dialog_unload_completed_docs_question))
            // Exactly one log file shows that d2 was unloaded once and not again by a repeated
            // question.
            assertEquals(1, File(koin.get<FileStorage>().outPath()).walk().count { it.isFile && "invent_subject_log" in it.name })
        }
    }

    @Test
    fun tappedDocCardOpensTheDocInItsScreen() = showDocumentsScreen {
        rule.onNodeWithText("N1", substring = true).performClick()
        // The helper waits for the started activity and returns its document id, which must be the
        // tapped card's d1.
        assertEquals("d1", rule.awaitDocIdStartedIn(InventSubjectDocActivity::class.java))
    }

    @Test
    fun unloadedDocIsContinuedFromItsSwipeAction() {
        onIo {
            db.inventSubjectDocDao().insert(
                InventSubjectDocDbEntity().apply { id = "d2"; number = "N2"; placeId = "p1"; status = InventDocStatus.UNLOADED }
            )
        }
        showDocumentsScreen {
            // The imported helpers switch the list to unloaded documents and tap N2's swipe
            // action, which moves it back to IN_WORK.
            rule.showUnloadedDocs("N2")
            rule.tapSwipeActionOfUnloadedDoc("N2")
            await { onIo { db.inventSubjectDocDao().getById("d2") }?.status == InventDocStatus.IN_WORK }
        }
    }

    /**
     * Resolves strings from the Robolectric application, so labels match the resources the screens
     * use.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Each poll first lets Compose go idle and then checks the condition. waitUntil throws if the
     * condition is still false after WAIT_BOUND_MS.
     */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); condition() }

    /**
     * The unmerged tree also finds text inside cards whose semantics merge their children.
     */
    private fun awaitText(text: String) = await {
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        awaitText(text)
        // Taking the last match avoids the failure that a single-node lookup raises when the same
        // text appears more than once.
        rule.onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
    }
}
