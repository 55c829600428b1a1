/*
 * Robolectric tests of the subject inventory document d1, driven either through Koin-built view
 * models or through InventSubjectDocActivity's Compose screen. setUp seeds one signed user, an
 * organization, owners, places, two subjects and the NEW document d1. View model tests subscribe
 * to a model's events before calling it, then wait for a given event type. Screen tests save
 * settings, wait until SettingsManager reports them, launch the activity and poll the Compose tree
 * with waitFor. Every Room call goes through onIo's single worker thread, and tearDown puts the
 * shared settings back before it stops Koin.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import android.app.Application
import android.content.pm.PackageManager
import android.hardware.Camera
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import org.robolectric.shadows.ShadowCamera
import android.content.Intent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.ButtonType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsSaver
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.ExchangePreferencesStore
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.startFtpServer
import org.mockftpserver.fake.filesystem.FileEntry
import com.galnodex.datamobile.inventory.extensions.editItem
import com.galnodex.datamobile.inventory.stubs.yadisk.YandexDiskServerStandIn
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.unit.Density
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.component.device.terminal.rfid.RfidTicket
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.ScannedBarcode
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.repositories.settings.InventSubjectSettingsRepository
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmViewModel
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.books.SMALLEST_JPEG
import com.galnodex.datamobile.inventory.ui.presentation.main.books.answerTheCamera
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.typeIn
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShownAndGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitSearchNarrowing
import com.galnodex.datamobile.inventory.ui.presentation.main.books.imagesFolderOf
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openPhotos
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.connectTheDeviceToTheInternet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.readTags
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useFtpServer
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useTheRfidReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * F2, F9, F10, F13, F15, F16, F20, F21: a subject document made, counted and unloaded through the
 * app's view models, use cases and database, as the app's Koin modules build them.
 */
@RunWith(RobolectricTestRunner::class)
class InventSubjectDocTest {

    /**
     * An empty rule owns no activity: the tests launch InventSubjectDocActivity themselves with
     * ActivityScenario, and the rule finds the Compose content of whatever activity is running.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Read through a getter, so each use gets the Koin context running at that moment; tearDown
     * stops it with stopKoin.
     */
    private val koin get() = GlobalContext.get()
    /**
     * One worker thread for all database work, so Room calls run off the main thread one after
     * another; tearDown shuts it down last.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * activeDatabase() is asked for again on every use rather than being kept in a field.
     */
    private val db get() = koin.get<DmInventDatabase>().activeDatabase()

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private fun <T> onIo(block: suspend () -> T): T = io.submit<T> { runBlocking { block() } }.get()

    /**
     * The expression body runs the whole seeding on the IO thread. o2 belongs to org2, which is
     * never inserted, and p2 is a second room of org1: they are the owner and place that differ
     * from d1's o1 and p1.
     */
    @Before
    fun setUp() = onIo {
        // u1 becomes the signed user, and the written logs carry it: the log confirm test expects
        // user u1 on the confirmed line.
        koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), true)
        db.userDao().insert(UserDbEntity().apply { id = "u1"; name = "Operator"; barcode = "U1" })
        db.organizationDao().insert(OrganizationDbEntity().apply { id = "org1"; name = "Org" })
        db.ownerDao().insert(OwnerDbEntity().apply { id = "o1"; name = "Ivanov"; organizationId = "org1" })
        db.ownerDao().insert(OwnerDbEntity().apply { id = "o2"; name = "Petrov"; organizationId = "org2" })
        db.placeDao().insert(PlaceDbEntity().apply { id = "p1"; name = "Room 1"; organizationId = "org1" })
        db.placeDao().insert(PlaceDbEntity().apply { id = "p2"; name = "Room 2"; organizationId = "org1" })
        db.subjectDao().insert(SubjectDbEntity().apply { id = "s1"; name = "Table"; ownerId = "o1"; placeId = "p1" })
        // Paper is the only subject allowed a quantity, so the task, quantity and line-menu tests
        // use it.
        db.subjectDao().insert(SubjectDbEntity().apply { id = "s2"; name = "Paper"; ownerId = "o1"; placeId = "p1"; isAllowQty = true })
        // d1 starts as NEW. The owner question test expects IN_WORK once a log is written.
        db.inventSubjectDocDao().insert(
            InventSubjectDocDbEntity().apply { id = "d1"; number = "N1"; ownerId = "o1"; placeId = "p1"; status = InventDocStatus.NEW }
        )
        // Ending with Unit makes onIo's T, and so setUp's return type, Unit. Kotlin compiles that
        // to a void method, which JUnit requires of a @Before method.
        Unit
    }

    /**
     * Order matters here: the settings are reset while Koin still runs, stopKoin comes after, and
     * the executor that onIo needs is shut down last.
     */
    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        val settings = koin.get<SettingsManager>()
        onIo {
            settings.license().saveWorkMode(LicenseWorkMode.Demo)
            settings.exchange().saveExchangeType(ExchangeType.LOCAL)
            settings.device().clearRfidVendor()
            // The RFID key goes back to its default code, along with the licence mode, exchange
            // type and RFID vendor reset above.
            settings.remapButtons().saveKey(ButtonType.RFID, ButtonType.RFID.defaultCode)
            // These are the values the tests start from. Some tests turn subject confirmation off,
            // forbid place changes, allow employees or set the owner and place change types to
            // ALLOW.
            koin.get<InventSubjectSettingsRepository>().apply {
                saveConfirmSubjectEnabled(true)
                saveChangePlaceForbidden(false)
                saveChangeOwnerType(InventSubjectChangeOwnerType.WITH_QUESTION)
                saveChangePlaceType(InventSubjectChangePlaceType.WITH_QUESTION)
                saveAllowEmployees(false)
            }
        }
        stopKoin()
        io.shutdown()
    }

    /**
     * Collects the model's eventFlow into a list the test can poll. Dispatchers.Unconfined runs
     * the launched coroutine at once on the calling thread until it suspends, so the collector is
     * subscribed before this returns and before the test calls the model.
     */
    private fun <E : VMEvent> AppViewModel<E>.recordEvents(): MutableList<E> {
        // A copy-on-write list, because events are appended from the emitting coroutine while the
        // test thread reads the list in awaitOne.
        val items = CopyOnWriteArrayList<E>()
        CoroutineScope(Dispatchers.Unconfined).launch { eventFlow.collect { items += it } }
        return items
    }

    /**
     * reified lets the type check and filterIsInstance see T at run time. The result is the first
     * recorded event of type T, in emission order.
     */
    private inline fun <reified T> List<*>.awaitOne(): T {
        awaitUntil { any { it is T } }
        return filterIsInstance<T>().first()
    }

    /**
     * Builds the document view model for d1 with Koin parameters, records its events before
     * loadDoc so LoadData.Finished cannot be missed, and returns both once that event arrives.
     */
    private fun openDoc(): Pair<InventSubjectDocViewModel, MutableList<Event>> {
        val model = koin.get<InventSubjectDocViewModel> { parametersOf("d1") }
        val events = model.recordEvents()
        model.loadDoc()
        events.awaitOne<Event.LoadData.Finished>()
        return model to events
    }

    /**
     * Gets the document line of one subject of d1 as a scan with SCAN would create it. A Left
     * result fails the cast and the test, and single() requires exactly one line.
     */
    private fun detail(subjectId: String): InventSubjectDocDetail = onIo {
        val result = koin.get<GetOrCreateSubjectDocDetailsUseCase>()
            .run(GetOrCreateSubjectDocDetailsUseCase.Params("d1", listOf(subjectId), SCAN))
        (result as Either.Right).b.single()
    }

    /**
     * All log rows of d1, read on the IO thread. The tests use it both to assert and as a polling
     * condition.
     */
    private fun logs() = onIo { db.inventSubjectLogDao().getListByDocId("d1") }

    /**
     * Two steps: a check with owner o2 (org2) against org1 must raise OwnerDiffers, then a
     * document built with owners and places of org1 is stored with their ids.
     */
    @Test
    fun docIsCreatedAfterOwnerAndPlaceAreCheckedAgainstTheOrganization() {
        val model = koin.get<CreateInventSubjectDocViewModel>()
        val events = model.recordEvents()
        val org = Organization(id = "org1", name = "Org")
        val stranger = Owner(id = "o2", name = "Petrov", barcode = null, organizationId = "org2", placeId = null)
        val place = Place(id = "p1", name = "Room 1", barcode = null, organizationId = "org1")

        model.checkOwnerAndPlaceBelongsToOrganization(stranger, place, org)
        events.awaitOne<CreateInventSubjectDocViewModel.Event.CheckOwnerAndPlaceInOrganization.OwnerDiffers>()

        // The copy keeps the name Petrov but takes id o1 and org1. Only ids reach the row, so the
        // name does not matter.
        model.createSubjectDoc(org, stranger.copy(id = "o1", organizationId = "org1"), place, "first floor")
        val open = events.awaitOne<CreateInventSubjectDocViewModel.Event.OpenDoc>()
        val row = onIo { db.inventSubjectDocDao().getById(open.docId) }!!
        // The comment string passed to createSubjectDoc is stored as the row's comment.
        assertEquals(listOf("org1", "o1", "p1", "first floor"), listOf(row.organizationId, row.ownerId, row.placeId, row.comment))
    }

    /**
     * s1 belongs to o1. A detail whose log owner is o2 must raise the Owner question and write
     * nothing, and confirming it writes one log with o2.
     */
    @Test
    fun scanOfAnotherOwnersSubjectAsksAndWritesTheLogOnConfirm() {
        val (model, events) = openDoc()
        // Only the line's log owner is changed; the subject row in the database still says o1.
        val scanned = detail("s1").apply { logOwner = logOwner?.copy(id = "o2") }

        model.verifyAndInsertLog(scanned, SCAN)
        val question = events.awaitOne<Event.ObjectDataWillChange.Owner>()
        assertTrue(logs().isEmpty())

        // The question event carries the detail and scan info to pass back. Confirming with those
        // writes the log.
        model.confirmChangeSubjectOwner(question.docDetail, question.scanInfo)
        events.awaitOne<Event.WriteLogCompleted>()
        val log = logs().single()
        // 4600001 is not a barcode of s1 in the database. It comes from SCAN's ScannedBarcode, so
        // the log keeps the scanned value.
        assertEquals(listOf("s1", "o2", "4600001"), listOf(log.subjectId, log.ownerId, log.barcode))
        // Writing the first log moves d1 from NEW to IN_WORK.
        assertEquals(InventDocStatus.IN_WORK, onIo { db.inventSubjectDocDao().getById("d1") }!!.status)
    }

    /**
     * With place changes forbidden, a line moved to p2 raises PlaceWithForbidden. Marking the
     * detail to use the subject's place before confirming keeps p1.
     */
    @Test
    fun forbiddenPlaceKeepsTheSubjectsPlaceAfterConfirmation() {
        // Saved before openDoc, so the view model built afterwards works under the forbidden
        // setting.
        onIo { koin.get<InventSubjectSettingsRepository>().saveChangePlaceForbidden(true) }
        val (model, events) = openDoc()
        val scanned = detail("s1").apply { logPlace = logPlace?.copy(id = "p2") }

        model.verifyAndInsertLog(scanned, SCAN)
        val question = events.awaitOne<Event.ObjectDataWillChange.PlaceWithForbidden>()
        // The flag is set on the event's own detail, the object confirmChangeSubjectPlace
        // receives.
        question.docDetail.isUseSubjectPlace = true
        model.confirmChangeSubjectPlace(question.docDetail, question.scanInfo)

        events.awaitOne<Event.WriteLogCompleted>()
        // p2 came only from the edited line, and the log keeps s1's stored place p1.
        assertEquals("p1", logs().single().placeId)
    }

    /** The document screen's path: view model event, question sheet, the sheet's button, the log. */
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun forbiddenPlaceSheetKeepsTheSubjectsPlaceWhenItsButtonIsPressed() {
        // The same scenario as the previous test, but the answer comes from the screen's handlers
        // rather than from a direct call to the view model.
        onIo { koin.get<InventSubjectSettingsRepository>().saveChangePlaceForbidden(true) }
        val (model, events) = openDoc()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // The bottom sheet state records the content it is asked to show instead of animating a
        // sheet, so the test can read and press the shown sheet. Density(1f) only satisfies the
        // ModalBottomSheetState constructor.
        val sheet = object : AppBottomSheetState(scope, ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f))) {
            var shown: Content? = null
            override suspend fun show(content: Content) { shown = content }
            override suspend fun hide() { shown = null }
        }
        // Everything shares the Unconfined scope, so coroutines launched by the handlers start at
        // once on the test thread.
        val sheetHandler = InventSubjectDocScreenBottomSheetHandler(koin.get(), sheet, scope)
        // A USUAL content state with no second value, handed to both the action handler and the
        // event handler.
        val screenState = InventSubjectDocScreenStateImpl(InventSubjectDocScreenState.ContentState.USUAL, null)
        // The last lambda routes each sheet request from the action handler to the sheet handler,
        // which calls sheet.show and so fills shown.
        val actionHandler = InventSubjectDocActionHandler(
            model, screenState, InventSubjectDocScreenComponent(RuntimeEnvironment.getApplication(), koin.get(), koin.get()),
            koin.get(), scope, koin.get(),
        ) { handler, request -> scope.launch { sheetHandler.handle(request, handler, koin.get()) } }

        // The same scan as before: s1 with the line's place set to p2.
        model.verifyAndInsertLog(detail("s1").apply { logPlace = logPlace?.copy(id = "p2") }, SCAN)
        val question = events.awaitOne<Event.ObjectDataWillChange.PlaceWithForbidden>()
        // handle is a suspend function, hence runBlocking. The event handler turns the question
        // into actions for actionHandler, which ends in a Commit sheet whose negative button is
        // then pressed.
        runBlocking { InventSubjectDocViewModelEventHandler(screenState, koin.get()).handle(question, { actionHandler.handle(it) }, {}) }
        (sheet.shown as AppBottomSheetState.Content.Commit).onNegativeButtonClick()

        events.awaitOne<Event.WriteLogCompleted>()
        assertEquals("p1", logs().single().placeId)
    }

    /**
     * The task asks for 2 of Paper. A line of 3 exceeds it, so TaskExceeded comes first, no log is
     * written until it is confirmed, and the log then keeps 3.
     */
    @Test
    fun quantityBeyondTheTaskIsWrittenOnlyAfterConfirmation() {
        // Inserted before openDoc, so the loaded document includes the task.
        onIo { db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s2"; qty = 2 }) }
        val (model, events) = openDoc()

        // inputQty is the quantity entered for the line; 3 > 2 triggers the question.
        model.verifyAndInsertLog(detail("s2").apply { inputQty = 3 }, SCAN)
        val question = events.awaitOne<Event.ObjectDataWillChange.TaskExceeded>()
        assertTrue(logs().isEmpty())

        model.confirmSubjectTaskExceed(question.docDetail, question.scanInfo)
        events.awaitOne<Event.WriteLogCompleted>()
        assertEquals(3, logs().single().qty)
    }

    /**
     * Tag E200 belongs to s1. The first read asks to confirm s1 with the tag's scan info. After a
     * log with that scan info is written, a second read of the same tag reports it as already
     * counted.
     */
    @Test
    fun rfidReadAsksToConfirmTheSubjectThenReportsTheTagAsCounted() {
        // The tag-to-subject row the details view model resolves the read against.
        onIo { db.subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s1"; value = "E200" }) }
        val (docModel, docEvents) = openDoc()
        // The details view model is built from the loaded document and its info, so openDoc must
        // finish first.
        val model = koin.get<InventSubjectDocDetailsViewModel> { parametersOf(docModel.doc, docModel.docInfo) }
        val events = model.recordEvents()
        val read = RfidData(listOf(RfidTicket("E200")))

        // One read holding one ticket with value E200.
        model.onRfidRead(read)
        val confirm = events.awaitOne<InventSubjectDocDetailsViewModel.Event.RequestConfirm.SubjectItem>()
        assertEquals("s1" to "E200", confirm.subjectId to confirm.scanInfo.rfidValue)

        // The line is made with the confirm's scan info rather than SCAN, so the log carries the
        // RFID value. This is why detail() is not used here.
        docModel.verifyAndInsertLog(onIo {
            val result = koin.get<GetOrCreateSubjectDocDetailsUseCase>()
                .run(GetOrCreateSubjectDocDetailsUseCase.Params("d1", listOf("s1"), confirm.scanInfo))
            (result as Either.Right).b.single()
        }, confirm.scanInfo)
        docEvents.awaitOne<Event.WriteLogCompleted>()
        // The same read again, now against a document holding a log for E200.
        model.onRfidRead(read)
        events.awaitOne<InventSubjectDocDetailsViewModel.Event.CheckRfidInvented.AlreadyInvented>()
    }

    /**
     * The log confirm view model loads s1's line with its default owner o1. Writing it with
     * another owner, no place, a comment and a quantity sends all of them back in VerifyAndInsert.
     */
    @Test
    fun logConfirmPutsTheChosenValuesIntoTheLine() {
        val doc = openDoc().first.doc
        // Parameters are the loaded document, the subject id and the scan info.
        val model = koin.get<InventSubjectLogConfirmViewModel> { parametersOf(doc, "s1", SCAN) }
        val events = model.recordEvents()

        model.init()
        val loaded = events.awaitOne<InventSubjectLogConfirmViewModel.Event.LoadData.Finished>()
        assertEquals("o1", loaded.docDetail.logOwner?.id)

        val owner = loaded.docDetail.logOwner!!.copy(id = "o2")
        // The owner becomes o2, the next three arguments are null (one of them leaves logPlace
        // null), then comment "scratched" and quantity 2.
        model.checkDocDetailAndWriteLog(loaded.docDetail, owner, null, null, null, "scratched", 2)
        val confirmed = events.awaitOne<InventSubjectLogConfirmViewModel.Event.VerifyAndInsert>().docDetail
        // The user is u1, the signed user from setUp, and it does not come from any argument.
        assertEquals(listOf<Any?>("o2", null, "scratched", 2, "u1"),
            listOf(confirmed.logOwner?.id, confirmed.logPlace, confirmed.comment, confirmed.inputQty, confirmed.user?.id))
    }

    /**
     * One scanned log, then a CSV unload into FileStorage's out folder. The file's single data
     * line names Table and ends with a formatted date.
     */
    @Test
    fun docIsUnloadedAsCsvToTheLocalOutFolder() {
        val (model, events) = openDoc()
        // A log must exist first, or there would be no data line to check.
        model.verifyAndInsertLog(detail("s1"), SCAN)
        events.awaitOne<Event.WriteLogCompleted>()

        model.unloadDocCsv()
        events.awaitOne<Event.UnloadDocCsv.Finished>()
        // single fails on zero or several matches: exactly one file under the out folder may end
        // in .csv and contain "xlsx" in its name.
        val csv = File(koin.get<FileStorage>().outPath()).walk().single { it.name.endsWith(".csv") && "xlsx" in it.name }
        // drop(1) skips the header; single then requires exactly one remaining line.
        val line = csv.readText().lines().drop(1).single()
        // The last column, the date of the log, is a date, not a raw timestamp.
        assertTrue(line, line.contains("Table") && line.matches(Regex(".*;\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    }

    /** Opens d1 as the documents list does (InventSubjectDocumentsScreenComponent.openDoc), then scans s2 (task 5) unless [barcode] is null. */
    private fun launchDoc(barcode: String? = "4600002", withTask: Boolean = true, block: ActivityScenario<InventSubjectDocActivity>.() -> Unit) {
        // The signed-user id saved for the activity, and barcode 4600002 for Paper, are both
        // needed by the default scan. The task of 5 is optional.
        onIo {
            koin.get<SessionSettingsRepository>().saveLastSignedUserId("u1")
            db.subjectBarcodeDao().insert(SubjectBarcodeDbEntity().apply { subjectId = "s2"; value = "4600002" })
            // With withTask false, Paper is not part of d1's task before the scan.
            if (withTask) db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s2"; qty = 5 })
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // An explicit intent for the activity with d1 in the doc_id extra.
        val intent = Intent().setClassName(app, InventSubjectDocActivity::class.java.name).putExtra("doc_id", "d1")
        // use closes the scenario, and with it the activity, once block returns or throws.
        ActivityScenario.launch<InventSubjectDocActivity>(intent).use {
            // Scanning and block wait until this text is on the screen.
            waitFor { rule.onAllNodesWithText("Журнал").fetchSemanticsNodes().isNotEmpty() }
            // A null barcode skips the scan, so the test starts from the open document with
            // nothing new counted.
            barcode?.let(::scan)
            it.block()
        }
    }

    /**
     * No scan and no task, so d1 has no log until Table is chosen and accepted.
     */
    @Test
    fun subjectChosenInTheSubjectsBookFromTheAddSheetIsConfirmedAndLogged() = launchDoc(barcode = null, withTask = false) {
        // The add button's sheet takes a barcode or opens the subjects book, where Table is chosen.
        rule.click(string(R.string.action_add))
        rule.click(string(R.string.action_printing_screen_find_in_subjects))
        // Paper appearing means the subjects book has listed its items, so Table can be clicked.
        rule.awaitText("Paper")
        rule.click("Table")
        // Its log confirm, accepted, writes the log.
        rule.awaitText(string(R.string.title_invent_subject_log_confirm_screen_name))
        rule.tapButton(string(R.string.action_accept))
        // The log is written asynchronously after Accept, so the test polls before asserting.
        waitFor { logs().isNotEmpty() }
        assertEquals("s1", logs().single().subjectId)
    }

    /**
     * The default launch scans Paper, which opens its log confirm. The comment is typed and saved
     * first, then the quantity, shown as a clickable "1", is replaced by 3 before accepting.
     */
    @Test
    fun logConfirmScreenWritesTheEnteredCommentAndQuantity() = launchDoc {
        // The text is on the comment's edit button; performScrollTo brings it into view before the
        // click.
        waitFor { rule.onAllNodesWithText("Изменить значение").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Изменить значение").performScrollTo().performClick()
        waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextReplacement("scratched")
        rule.onNodeWithText("Сохранить").performClick()
        // The quantity field is found as the clickable node with text 1, Paper's starting quantity
        // on this screen.
        waitFor { rule.onAllNodes(hasText("1") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("1") and hasClickAction()).performClick()
        waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextReplacement("3")
        rule.onNodeWithText("Сохранить").performClick()
        // Accepting only after 3 is shown makes sure the saved quantity reached the screen.
        waitFor { rule.onAllNodes(hasText("3") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Принять").performClick()
        waitFor { logs().isNotEmpty() }
        val log = logs().single()
        assertEquals(listOf<Any?>("s2", "scratched", 3), listOf(log.subjectId, log.comment, log.qty))
    }

    /**
     * With employees allowed, the confirm screen shows a write-off chooser and an employee
     * chooser. Both are filled from their lists and written to the log.
     */
    @Test
    fun logConfirmScreenWritesTheChosenWriteOffAndEmployee() {
        onIo {
            koin.get<InventSubjectSettingsRepository>().saveAllowEmployees(true)
            db.writeOffDao().insert(WriteOffDbEntity().apply { id = "w1"; name = "Broken" })
            db.employeeDao().insert(EmployeeDbEntity().apply { id = "e1"; name = "Sidorov" })
        }
        // The activity is launched only once SettingsManager reports the saved flag, not just
        // after the data store write.
        awaitUntil { koin.get<SettingsManager>().inventSubject.isAllowEmployees }
        launchDoc {
            // The write-off chooser comes first, the employee chooser after it; both show the placeholder.
            fun placeholders() = rule.onAllNodesWithText(string(R.string.placeholder_list_button_select_value)).fetchSemanticsNodes().size
            // Each pass fills the first chooser still showing the placeholder: first the write-off
            // Broken, then the employee Sidorov.
            for (choice in listOf("Broken", "Sidorov")) {
                waitFor { placeholders() > 0 }
                // The placeholder count before the choice. It must drop once the chosen value
                // replaces one placeholder.
                val before = placeholders()
                rule.onAllNodesWithText(string(R.string.placeholder_list_button_select_value)).onFirst().performScrollTo().performClick()
                waitFor { rule.onAllNodesWithText(choice).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText(choice).performClick()
                waitFor { placeholders() < before }
            }
            rule.onNodeWithText(string(R.string.action_accept)).performClick()
            waitFor { logs().isNotEmpty() }
        }
        // w1 and e1 are the ids of Broken and Sidorov inserted above.
        assertEquals(listOf<Any?>("s2", "w1", "e1"), logs().single().let { listOf(it.subjectId, it.writeOffId, it.employeeId) })
    }

    /**
     * A device with a camera lets the confirm screen take a photo. One photo taken there shows on
     * the photo button's counter and is stored in the folder of s2 in d1.
     */
    @Test
    fun photoTakenOnTheLogConfirmScreenIsCountedOnItsPhotoButton() {
        // The device has a camera.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric's package manager then reports a camera feature.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // Registers camera 0 with Robolectric's camera shadow.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        launchDoc {
            val photos = string(R.string.title_invent_subject_log_confirm_photo_button)
            waitFor { rule.onAllNodesWithText(photos).fetchSemanticsNodes().isNotEmpty() }
            // Ids of the clickable nodes before the photos sheet opens, so the tile matcher skips
            // them.
            val before = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it.id }.toSet()
            rule.onNodeWithText(photos).performScrollTo().performClick()
            // The photos sheet: its only tile, no photo yet, takes one.
            val tile = hasClickAction() and SemanticsMatcher("a new tile") { it.id !in before } and
                // The tile is the only new clickable node with neither text nor content
                // description.
                SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
            waitFor { rule.onAllNodes(tile).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(tile).performClick()
            val photo = rule.answerTheCamera(this)
            // The counter on the photo button; the photos sheet, opened again with it, is closed by its scrim.
            waitFor { rule.onAllNodes(hasText(photos) and hasText("1")).fetchSemanticsNodes().isNotEmpty() }
            // The content description chosen is the sheet scrim's; pressing it closes the sheet
            // before Accept.
            rule.onNode(hasContentDescription("Закрыть лист")).performClick()
            rule.onNodeWithText(string(R.string.action_accept)).performClick()
            waitFor { logs().isNotEmpty() }
            // Kept with the photos of Paper in d1, where the screen reads them.
            assertTrue(photo.path, photo.isFile && photo.length() > 0 && photo.parentFile!!.path.endsWith("subjects/d1/s2"))
        }
        // Checked after the scenario closes: the one log belongs to Paper.
        assertEquals("s2", logs().single().subjectId)
    }

    /** Chair (s3) is Petrov's in Room 2, not where d1 is: owner and place may be changed on its log confirm. */
    @Test
    fun ownerAndPlacePickedFromTheBooksOnTheLogConfirmScreenAreWritten() {
        // Chair is Petrov's (o2) in Room 2 (p2), with barcode 4600003. Smirnov (o3) and Room 3
        // (p3) are the values picked for it.
        onIo {
            db.ownerDao().insert(OwnerDbEntity().apply { id = "o3"; name = "Smirnov"; organizationId = "org1" })
            db.placeDao().insert(PlaceDbEntity().apply { id = "p3"; name = "Room 3"; organizationId = "org1" })
            db.subjectDao().insert(SubjectDbEntity().apply { id = "s3"; name = "Chair"; ownerId = "o2"; placeId = "p2" })
            db.subjectBarcodeDao().insert(SubjectBarcodeDbEntity().apply { subjectId = "s3"; value = "4600003" })
            // The log may take another owner and place without a question.
            koin.get<InventSubjectSettingsRepository>().saveChangeOwnerType(InventSubjectChangeOwnerType.ALLOW)
            koin.get<InventSubjectSettingsRepository>().saveChangePlaceType(InventSubjectChangePlaceType.ALLOW)
        }
        // Waits until SettingsManager reports both ALLOW types, so the screen is launched with
        // them.
        awaitUntil { koin.get<SettingsManager>().inventSubject.let {
            it.changeOwnerType == InventSubjectChangeOwnerType.ALLOW && it.changePlaceType == InventSubjectChangePlaceType.ALLOW
        } }
        // Scans Chair; without a task, only the confirm screen decides its owner and place.
        launchDoc("4600003", withTask = false) {
            // Each pair is the value shown on the confirm screen and the one picked in its book:
            // first the owner, then the place.
            for ((shown, picked) in listOf("Petrov" to "Smirnov", "Room 2" to "Room 3")) {
                waitFor { rule.onAllNodes(hasText(shown) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
                // The shown value is a clickable field that opens its book.
                rule.onNode(hasText(shown) and hasClickAction()).performScrollTo().performClick()
                // The book, in select mode: the picked item goes back to the confirm screen.
                waitFor { rule.onAllNodesWithText(picked).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText(picked).performClick()
                // Back on the confirm screen, the picked value is now the clickable field.
                waitFor { rule.onAllNodes(hasText(picked) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            }
            rule.onNodeWithText(string(R.string.action_accept)).performClick()
            waitFor { logs().isNotEmpty() }
        }
        // The log keeps the picked ids o3 and p3 rather than Chair's o2 and p2.
        assertEquals(listOf<Any?>("s3", "o3", "p3"), logs().single().let { listOf(it.subjectId, it.ownerId, it.placeId) })
    }

    @Test
    fun subjectScannedAgainReplacesItsLogAfterTheQuestion() {
        // Confirmation is off, so the scan writes directly. s1 already has log l1 without a
        // barcode, and scanning 4600001 asks whether to replace it.
        onIo {
            koin.get<InventSubjectSettingsRepository>().saveConfirmSubjectEnabled(false)
            db.subjectBarcodeDao().insert(SubjectBarcodeDbEntity().apply { subjectId = "s1"; value = "4600001" })
            db.inventSubjectLogDao().insert(InventSubjectLogDbEntity().apply {
                id = "l1"; docId = "d1"; subjectId = "s1"; userId = "u1"; qty = 1; source = DocLogSource.Local
            })
        }
        // The launch waits for SettingsManager to report confirmation off.
        awaitUntil { !koin.get<SettingsManager>().inventSubject.isConfirmSubjectEnabled }
        launchDoc("4600001", withTask = false) {
            // Waits for the replace question's text.
            waitFor { rule.onAllNodesWithText(string(R.string.question_reply_inventory_log)).fetchSemanticsNodes().isNotEmpty() }
            // While the question is open, the old log is still the only one.
            assertEquals("l1", logs().single().id)
            rule.onNodeWithText(string(R.string.action_yes)).performClick()
            // l1 had no barcode, so a single log with 4600001 means the replacement was written.
            waitFor { logs().singleOrNull()?.barcode == "4600001" }
        }
        // Still one log, but with a new id, so l1 was replaced rather than updated in place.
        assertTrue(logs().single().id != "l1")
    }

    /**
     * With confirmation off, the default scan of Paper writes its log with no screen in between.
     */
    @Test
    fun scanInTheOpenedDocWritesTheLogWithoutConfirmation() {
        // Saved, then waited for below until SettingsManager reports it.
        onIo { koin.get<InventSubjectSettingsRepository>().saveConfirmSubjectEnabled(false) }
        awaitUntil { !koin.get<SettingsManager>().inventSubject.isConfirmSubjectEnabled }
        // The default launch scans 4600002 with a task of 5. The log is Paper's, with that barcode
        // and quantity 1.
        launchDoc { waitFor { logs().isNotEmpty() } }
        assertEquals(listOf<Any?>("s2", "4600002", 1), logs().single().let { listOf(it.subjectId, it.barcode, it.qty) })
    }

    /**
     * The Chainway R6 reader of the device settings, in the opened d1: its RFID key is held while
     * the reader reads [tags], then released, which ends the inventory run.
     */
    private fun readTagsInTheOpenedDoc(vararg tags: String, block: () -> Unit) {
        // The signed-user id for the activity, as in launchDoc.
        onIo { koin.get<SessionSettingsRepository>().saveLastSignedUserId("u1") }
        // Sets up the device's RFID reader before the activity is launched.
        useTheRfidReader()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent().setClassName(app, InventSubjectDocActivity::class.java.name).putExtra("doc_id", "d1")
        // The tags are read only after the document screen shows its text, and block runs before
        // the scenario closes.
        ActivityScenario.launch<InventSubjectDocActivity>(intent).use { scenario ->
            waitFor { rule.onAllNodesWithText("Журнал").fetchSemanticsNodes().isNotEmpty() }
            // readTags takes the scenario so it can act on the running activity.
            scenario.readTags(*tags)
            block()
        }
    }

    /**
     * E200 belongs to s1 and confirmation is off, so one read writes s1's log with the tag and
     * quantity 1.
     */
    @Test
    fun tagReadByTheRfidReaderWritesTheLog() {
        // Both the tag row and the setting are written before the reader is used.
        onIo {
            db.subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s1"; value = "E200" })
            koin.get<InventSubjectSettingsRepository>().saveConfirmSubjectEnabled(false)
        }
        awaitUntil { !koin.get<SettingsManager>().inventSubject.isConfirmSubjectEnabled }
        // block runs while the activity is open, waiting there for the log.
        readTagsInTheOpenedDoc("E200") { waitFor { logs().isNotEmpty() } }
        assertEquals(listOf<Any?>("s1", "E200", 1), logs().single().let { listOf(it.subjectId, it.rfid, it.qty) })
    }

    /**
     * Two tags of two subjects open the list confirm screen. Nothing is logged until Accept, which
     * then writes one log per tag.
     */
    @Test
    fun tagsOfTwoSubjectsAreAcceptedTogetherOnTheListConfirmScreen() {
        // E201 belongs to Table and E202 to Paper.
        onIo {
            db.subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s1"; value = "E201" })
            db.subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s2"; value = "E202" })
            // Both are in the task, Paper (counted by quantity) with room to spare.
            db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s1"; qty = 1 })
            // Paper's task of 5 leaves room for the read quantity.
            db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s2"; qty = 5 })
            // Owner and place may change without a question (the list asks whenever it may ask).
            koin.get<InventSubjectSettingsRepository>().saveChangeOwnerType(InventSubjectChangeOwnerType.ALLOW)
            koin.get<InventSubjectSettingsRepository>().saveChangePlaceType(InventSubjectChangePlaceType.ALLOW)
        }
        // Waits until SettingsManager reports both ALLOW types before the reader is used.
        awaitUntil { koin.get<SettingsManager>().inventSubject.let {
            it.changeOwnerType == InventSubjectChangeOwnerType.ALLOW && it.changePlaceType == InventSubjectChangePlaceType.ALLOW
        } }
        // Both tags come from one held and released read.
        readTagsInTheOpenedDoc("E201", "E202") {
            // The list confirm screen: the first card (Table, read by E201) and the accept button.
            waitFor { listOf("E201", string(R.string.action_accept)).all { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
            // The screen is shown, but the logs wait for Accept.
            assertTrue(logs().isEmpty())
            rule.onNodeWithText(string(R.string.action_accept)).performClick()
            // Two logs, one per tag.
            waitFor { logs().size == 2 }
        }
        // Each subject's log keeps the tag it was read with.
        assertEquals(mapOf("s1" to "E201", "s2" to "E202"), logs().associate { it.subjectId to it.rfid })
    }

    /** d1 opened and the menu of its bottom bar shown. */
    private fun withDocMenu(block: () -> Unit) {
        // The signed-user id, then d1 opened as in launchDoc with no scan. The menu is opened
        // before block.
        onIo { koin.get<SessionSettingsRepository>().saveLastSignedUserId("u1") }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent().setClassName(app, InventSubjectDocActivity::class.java.name).putExtra("doc_id", "d1")
        // use closes the activity after block.
        ActivityScenario.launch<InventSubjectDocActivity>(intent).use {
            waitFor { rule.onAllNodesWithText("Журнал").fetchSemanticsNodes().isNotEmpty() }
            // Opens the menu; block starts with the unload button on screen.
            openDocMenu()
            block()
        }
    }

    /** The bottom bar's button that says "Меню" shows the document's menu with its unload button. */
    private fun openDocMenu() {
        // tapButton is given the menu button's string resource.
        rule.tapButton(string(R.string.action_invent_subject_doc_menu))
        // The unload entry appearing is taken as the sign that the menu is open.
        waitFor { rule.onAllNodesWithText(string(R.string.action_doc_unload)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** F14: the bottom bar's "Шапка" opens the document's header, where the comment typed and saved is kept with d1. */
    @Test
    fun commentSavedOnTheHeaderOpenedFromTheBottomBarIsKeptWithTheDoc() = launchDoc(barcode = null, withTask = false) {
        // No scan and no task. The header is reached from the bottom bar.
        rule.tapButton(string(R.string.action_invent_subject_doc_head))
        rule.awaitText(string(R.string.title_invent_subject_doc_header_screen))
        rule.click(string(R.string.placeholder_edit_button_edit_value))
        rule.typeIn("first floor")
        rule.click(string(R.string.action_save))
        // Polls the stored row until it holds the saved comment.
        waitFor { onIo { db.inventSubjectDocDao().getById("d1") }?.comment == "first floor" }
    }

    /**
     * d1 is seeded without setting the flag, yet it starts true. Pressing the menu's toggle must
     * store false.
     */
    @Test
    fun manualQuantitySwitchOfTheDocMenuIsSavedWithTheDoc() = withDocMenu {
        // The value before the toggle is pressed.
        assertTrue(onIo { db.inventSubjectDocDao().getById("d1") }!!.isAllowManualInputQty)
        // onNode fails unless exactly one toggleable node exists, so the menu's switch must be the
        // only one.
        rule.onNode(isToggleable()).performClick()
        // Polls until the stored value flips.
        waitFor { !onIo { db.inventSubjectDocDao().getById("d1") }!!.isAllowManualInputQty }
    }

    /**
     * l1 (Table, created at 1000) and l2 (Paper, created at 2000). The first cancel removes l2,
     * the later row, then l1. After that the menu no longer lists the cancel item.
     */
    @Test
    fun lastRowIsCancelledFromTheDocMenuUntilNoneIsLeft() {
        // Both rows are Local logs of u1, the only ones in d1.
        onIo {
            // Table, then Paper, logged on this device.
            for ((id, subject, at) in listOf(Triple("l1", "s1", 1_000L), Triple("l2", "s2", 2_000L))) {
                // The timestamps make l2 the last row: 2000 > 1000.
                db.inventSubjectLogDao().insert(InventSubjectLogDbEntity().apply {
                    this.id = id; docId = "d1"; subjectId = subject; userId = "u1"; qty = 1; source = DocLogSource.Local
                    createdAt = at; updatedAt = at
                })
            }
        }
        // The menu is already open for the first cancel.
        withDocMenu {
            // Picks the cancel item from the open menu, then answers yes in the dialog that
            // follows.
            fun cancelLastRow() {
                val item = string(R.string.title_invent_doc_menu_cancel_row)
                waitFor { rule.onAllNodesWithText(item).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText(item).performClick()
                val yes = string(R.string.dialog_doc_details_log_subject_undo_commit_positive_button)
                waitFor { rule.onAllNodesWithText(yes).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText(yes).performClick()
            }
            // l2 is gone and l1 remains.
            cancelLastRow()
            waitFor { logs().map { it.id } == listOf("l1") }
            // The menu is opened again before each further cancel.
            openDocMenu()
            cancelLastRow()
            waitFor { logs().isEmpty() }
            // With nothing left to cancel the menu no longer offers it.
            openDocMenu()
            // After both cancels, no node carries the cancel item's text.
            assertTrue(rule.onAllNodesWithText(string(R.string.title_invent_doc_menu_cancel_row)).fetchSemanticsNodes().isEmpty())
        }
    }

    /**
     * Exchange for real (licence mode, device dev1, UTF-8) to where [exchange] says, once [ready];
     * d1 with Table logged is unloaded from its menu, which marks it unloaded.
     */
    private fun unloadFromTheDocMenu(exchange: suspend ExchangeSettingsSaver.() -> Unit, ready: (SettingsManager) -> Boolean) {
        // Stores d1's Table log with barcode 4600001, switches the licence to License, sets device
        // dev1, UTF-8 encoding and the caller's exchange target. It then unloads from the menu and
        // waits for d1 to become UNLOADED.
        val settings = koin.get<SettingsManager>()
        // All settings are written on the IO thread, then waited for through SettingsManager.
        onIo {
            db.inventSubjectLogDao().insert(InventSubjectLogDbEntity().apply {
                id = "l1"; docId = "d1"; subjectId = "s1"; userId = "u1"; qty = 1; barcode = "4600001"; source = DocLogSource.Local
            })
            // Licence mode, device id and encoding are set the same way for every target; only the
            // exchange lambda differs.
            settings.license().saveWorkMode(LicenseWorkMode.License)
            settings.app().saveDeviceId("dev1")
            // exchange runs with the exchange saver as its receiver, after the encoding is saved.
            settings.exchange().apply { saveUnloadEncoding(Encoding.UTF_8); exchange() }
        }
        // ready checks the target's own settings, so the menu is opened only once all of them are
        // visible.
        awaitUntil { settings.license.workMode == LicenseWorkMode.License && settings.app.deviceId == "dev1" && ready(settings) }
        withDocMenu {
            rule.onNodeWithText(string(R.string.action_doc_unload)).performClick()
            // UNLOADED is the sign that the unload finished, and the caller reads the sent file
            // after it.
            waitFor { onIo { db.inventSubjectDocDao().getById("d1") }?.status == InventDocStatus.UNLOADED }
        }
    }

    /** The document header line (id, number, date, user, place, owner, comment), then the log of Table. */
    private fun assertUnloadedLines(text: String) {
        // Destructures the first two lines: fewer than two throws, and any further lines are
        // ignored.
        val (header, line) = text.trim().lines()
        // Between N1 and u1 sits the date, which is not checked. Ending in ";;" means d1's comment
        // field is empty, since setUp gives d1 no comment.
        assertTrue(header, header.startsWith("d1;N1;") && header.endsWith(";u1;p1;o1;;"))
        // The log line: its id, the subject id and the barcode stored with l1.
        assertTrue(line, line.startsWith("l1;s1;4600001;"))
    }

    /**
     * A local exchange writes the unloaded file under FileStorage's out folder.
     */
    @Test
    fun docUnloadedFromItsMenuWritesTheCsvToTheLocalExchangeFolder() {
        // The lambda saves the LOCAL type, and the second lambda waits until SettingsManager
        // reports it.
        unloadFromTheDocMenu({ saveExchangeType(ExchangeType.LOCAL) }) { it.exchange.exchangeType == ExchangeType.LOCAL }
        // single: exactly one file in the out tree has invent_subject_log in its name.
        val csv = File(koin.get<FileStorage>().outPath()).walk().single { it.isFile && "invent_subject_log" in it.name }
        assertUnloadedLines(csv.readText())
    }

    /**
     * A disk server kept under filesDir/disk, accepting the token tok, receives the unload. The
     * file sent lands under the device's out folder for subjects.
     */
    @Test
    fun docUnloadedFromItsMenuReachesYandexDisk() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // use closes the server when the block ends, including after a failed assertion.
        YandexDiskServerStandIn(File(app.filesDir, "disk"), token = "tok").use { disk ->
            unloadFromTheDocMenu({
                saveYandexDiskToken("tok")
                // The API URL is written straight into the exchange preferences so that uploads go
                // to this server.
                koin.get<PreferencesDataStore>().exchangePreferences.editItem(ExchangePreferencesStore.Data.Keys.YANDEX_DISK_API_URL, disk.apiUrl)
                saveExchangeType(ExchangeType.YANDEX_DISK)
            }) { it.exchange.exchangeType == ExchangeType.YANDEX_DISK && it.exchange.yandexDiskSettings?.apiUrl == disk.apiUrl }
            // listFiles is non-null only if the folder exists, and single requires exactly one
            // sent file.
            val sent = disk.fileOf("/DMInventTOIR/devices/dev1/exchange/out/inventory/subjects").listFiles()!!.single()
            assertTrue(sent.name, "_invent_subject_log_" in sent.name)
            assertUnloadedLines(sent.readText())
        }
    }

    /**
     * An FTP server started here receives the unload. The device is given network access first,
     * and the server is stopped even if an assertion fails.
     */
    @Test
    fun docUnloadedFromItsMenuReachesTheFtpServer() {
        // startFtpServer returns the running server used below.
        val server = startFtpServer()
        try {
            connectTheDeviceToTheInternet()
            // useFtpServer stores the server as the exchange target; the wait is for the FTP type.
            unloadFromTheDocMenu({ useFtpServer(server) }) { it.exchange.exchangeType == ExchangeType.FTP }
            // Directories are filtered out, and exactly one file must be in the subjects out
            // folder.
            val sent = server.fileSystem.listFiles("/DMInventTOIR/devices/dev1/exchange/out/inventory/subjects")
                .filterIsInstance<FileEntry>().single()
            assertTrue(sent.name, sent.name.endsWith(".csv") && "_invent_subject_log_" in sent.name)
            // The file's bytes are decoded as UTF-8, the encoding set for unloads.
            assertUnloadedLines(sent.createInputStream().readBytes().toString(Charsets.UTF_8))
        } finally {
            // Stopped in finally, so a failed test still releases the server.
            server.stop()
        }
    }

    /**
     * d1 opened with a task of 5 for Paper (s2), of which 2 are counted; [item] is chosen in the
     * menu behind Paper's swiped card and the question answered yes.
     */
    private fun chooseInTheMenuOfPaper(item: Int, done: () -> Boolean) = inTheMenuOfPaper {
        // The item's text comes from its string resource id.
        waitFor { rule.onAllNodesWithText(string(item)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(string(item)).performClick()
        // Every item chosen this way asks a question first, answered yes.
        waitFor { rule.onAllNodesWithText(string(R.string.action_yes)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(string(R.string.action_yes)).performClick()
        // Returns once done holds, within waitFor's bound.
        waitFor(done)
    }

    /** d1 opened with a task of 5 for Paper (s2), of which 2 are counted, and the menu behind Paper's swiped card shown for [block]. */
    private fun inTheMenuOfPaper(block: () -> Unit) {
        // Signed user u1, Paper's task of 5 and its log l1 of 2, all stored before the activity
        // opens.
        onIo {
            koin.get<SessionSettingsRepository>().saveLastSignedUserId("u1")
            // A task of 5 against 2 already counted leaves 3 still to count.
            db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s2"; qty = 5 })
            // l1 is Paper's only log, a Local one of u1.
            db.inventSubjectLogDao().insert(InventSubjectLogDbEntity().apply {
                id = "l1"; docId = "d1"; subjectId = "s2"; userId = "u1"; qty = 2; source = DocLogSource.Local
            })
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent().setClassName(app, InventSubjectDocActivity::class.java.name).putExtra("doc_id", "d1")
        // The scenario closes after block.
        ActivityScenario.launch<InventSubjectDocActivity>(intent).use {
            waitFor { rule.onAllNodesWithText("Paper").fetchSemanticsNodes().isNotEmpty() }
            // Swiping the first Paper card left reveals its menu button.
            rule.onAllNodesWithText("Paper").onFirst().performTouchInput { swipeLeft() }
            // The revealed button is taken as the first clickable node with a sibling whose text
            // contains Paper.
            rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Paper", substring = true))).onFirst().performClick()
            block()
        }
    }

    /**
     * The subject card's barcodes title and Paper's name are passed to awaitShownAndGone.
     */
    @Test
    fun lineMenuOpensTheSubjectCard() = inTheMenuOfPaper {
        // click is given the text of the open-subject-card item.
        rule.click(string(R.string.action_menu_invent_subject_doc_detail_open_subject_card))
        // Paper has no barcode row in this test.
        rule.awaitShownAndGone(listOf(string(R.string.title_subject_barcodes), "Paper"))
    }

    @Test
    fun lineMenuOpensLabelPrintingWithTheSubject() {
        // Paper's barcode is stored so the print form has a barcode to show next to the name.
        onIo { db.subjectBarcodeDao().insert(SubjectBarcodeDbEntity().apply { subjectId = "s2"; value = "4600002" }) }
        inTheMenuOfPaper {
            rule.click(string(R.string.action_menu_invent_subject_doc_detail_open_print_form))
            rule.awaitShownAndGone(listOf(string(R.string.title_print_label), "Paper", "4600002"))
        }
    }

    /**
     * A JPEG is placed in Paper's images folder before the document opens. Viewing the main image
     * from the line menu then shows it and dismisses the loading message.
     */
    @Test
    fun lineMenuShowsThePhotoOfTheSubjectAndEndsTheLoading() {
        // front.jpg lands in the images folder of the subjects book item s2.
        imagesFolderOf(ExchangeItemSource.BookItem.SubjectBook, "s2").resolve("front.jpg").writeBytes(SMALLEST_JPEG)
        inTheMenuOfPaper {
            // openPhotos performs the menu click and returns a way to read the sheet's tiles.
            val tiles = rule.openPhotos { rule.click(string(R.string.action_menu_invent_subject_doc_detail_view_main_image)) }
            // The take-photo tile and the photo; the loading's progress is gone.
            waitFor { tiles().size == 2 }
            // The loading message must disappear once the photo is shown.
            rule.awaitGone(string(R.string.dialog_invent_subject_doc_detail_image_loading_message))
        }
    }

    /**
     * Accepting the task adds a log for what it still misses: 5 asked minus 2 counted gives a new
     * log of 3 next to l1's 2.
     */
    @Test
    fun acceptTaskFromTheLineMenuLogsWhatTheTaskStillMisses() {
        // Two logs in total means one was added and l1 kept.
        chooseInTheMenuOfPaper(R.string.action_menu_invent_subject_doc_detail_accept_task) { logs().size == 2 }
        // Sorted, because the order of rows is not part of the check.
        assertEquals(listOf(2, 3), logs().map { it.qty }.sortedBy { it })
    }

    /**
     * Removing Paper from the document deletes its log l1, leaving none.
     */
    @Test
    fun subjectRemovedFromTheDocLosesItsLogs() =
        chooseInTheMenuOfPaper(R.string.action_menu_invent_subject_doc_detail_remove_subject) { logs().isEmpty() }

    /**
     * Table gets a task of 1 next to Paper's 5 from launchDoc, so the list starts with both lines.
     */
    @Test
    fun linesSearchTypedInTheToolbarKeepsItsTextAndNarrowsTheLines() {
        // Without this task row, Table would not be a line of d1.
        onIo { db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s1"; qty = 1 }) }
        // The field keeps "Pap" and only Paper is left of the task's lines; cleared, Table comes back.
        launchDoc(barcode = null) {
            // The search is opened from the logs screen's title. Typing Pap must keep Pap in the
            // field and leave only Paper; clearing it must bring Table back.
            rule.awaitSearchNarrowing(string(R.string.title_invent_subject_logs_screen_name), "Pap", listOf("Pap", "Paper"), listOf("Table", "Paper"))
        }
    }

    /**
     * Resolved through the current application.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Waits running the main looper, where the results of the IO threads come back. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); condition() }

    /**
     * Shared by the view model tests as the scan that created each line.
     */
    private companion object {
        /**
         * 4600001 is not stored as any subject's barcode in setUp, so the logs get it only from
         * this scan info.
         */
        val SCAN = InventSubjectScanInfo(ScannedBarcode("4600001"))
    }
}
