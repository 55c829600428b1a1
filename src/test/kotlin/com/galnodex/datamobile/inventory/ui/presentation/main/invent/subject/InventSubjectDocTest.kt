package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.UniversalBarcodeScanner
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
 * F2, F9, F10, F13, F16, F21: a subject document made, counted and unloaded through the app's view
 * models, use cases and database, as the app's Koin modules build them.
 */
@RunWith(RobolectricTestRunner::class)
class InventSubjectDocTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val koin get() = GlobalContext.get()
    private val io = Executors.newSingleThreadExecutor()
    private val db get() = koin.get<DmInventDatabase>().activeDatabase()

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private fun <T> onIo(block: suspend () -> T): T = io.submit<T> { runBlocking { block() } }.get()

    @Before
    fun setUp() = onIo {
        koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), true)
        db.userDao().insert(UserDbEntity().apply { id = "u1"; name = "Operator"; barcode = "U1" })
        db.organizationDao().insert(OrganizationDbEntity().apply { id = "org1"; name = "Org" })
        db.ownerDao().insert(OwnerDbEntity().apply { id = "o1"; name = "Ivanov"; organizationId = "org1" })
        db.ownerDao().insert(OwnerDbEntity().apply { id = "o2"; name = "Petrov"; organizationId = "org2" })
        db.placeDao().insert(PlaceDbEntity().apply { id = "p1"; name = "Room 1"; organizationId = "org1" })
        db.placeDao().insert(PlaceDbEntity().apply { id = "p2"; name = "Room 2"; organizationId = "org1" })
        db.subjectDao().insert(SubjectDbEntity().apply { id = "s1"; name = "Table"; ownerId = "o1"; placeId = "p1" })
        db.subjectDao().insert(SubjectDbEntity().apply { id = "s2"; name = "Paper"; ownerId = "o1"; placeId = "p1"; isAllowQty = true })
        db.inventSubjectDocDao().insert(
            InventSubjectDocDbEntity().apply { id = "d1"; number = "N1"; ownerId = "o1"; placeId = "p1"; status = InventDocStatus.NEW }
        )
        Unit
    }

    @After
    fun tearDown() {
        stopKoin()
        io.shutdown()
    }

    private fun <E : VMEvent> AppViewModel<E>.recordEvents(): MutableList<E> {
        val items = CopyOnWriteArrayList<E>()
        CoroutineScope(Dispatchers.Unconfined).launch { eventFlow.collect { items += it } }
        return items
    }

    /** Runs the main looper (where the view models work) until [condition] holds. */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("condition not reached in time")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private inline fun <reified T> List<*>.awaitOne(): T {
        awaitUntil { any { it is T } }
        return filterIsInstance<T>().first()
    }

    private fun openDoc(): Pair<InventSubjectDocViewModel, MutableList<Event>> {
        val model = koin.get<InventSubjectDocViewModel> { parametersOf("d1") }
        val events = model.recordEvents()
        model.loadDoc()
        events.awaitOne<Event.LoadData.Finished>()
        return model to events
    }

    private fun detail(subjectId: String): InventSubjectDocDetail = onIo {
        val result = koin.get<GetOrCreateSubjectDocDetailsUseCase>()
            .run(GetOrCreateSubjectDocDetailsUseCase.Params("d1", listOf(subjectId), SCAN))
        (result as Either.Right).b.single()
    }

    private fun logs() = onIo { db.inventSubjectLogDao().getListByDocId("d1") }

    @Test
    fun docIsCreatedAfterOwnerAndPlaceAreCheckedAgainstTheOrganization() {
        val model = koin.get<CreateInventSubjectDocViewModel>()
        val events = model.recordEvents()
        val org = Organization(id = "org1", name = "Org")
        val stranger = Owner(id = "o2", name = "Petrov", barcode = null, organizationId = "org2", placeId = null)
        val place = Place(id = "p1", name = "Room 1", barcode = null, organizationId = "org1")

        model.checkOwnerAndPlaceBelongsToOrganization(stranger, place, org)
        events.awaitOne<CreateInventSubjectDocViewModel.Event.CheckOwnerAndPlaceInOrganization.OwnerDiffers>()

        model.createSubjectDoc(org, stranger.copy(id = "o1", organizationId = "org1"), place, "first floor")
        val open = events.awaitOne<CreateInventSubjectDocViewModel.Event.OpenDoc>()
        val row = onIo { db.inventSubjectDocDao().getById(open.docId) }!!
        assertEquals(listOf("org1", "o1", "p1", "first floor"), listOf(row.organizationId, row.ownerId, row.placeId, row.comment))
    }

    @Test
    fun scanOfAnotherOwnersSubjectAsksAndWritesTheLogOnConfirm() {
        val (model, events) = openDoc()
        val scanned = detail("s1").apply { logOwner = logOwner?.copy(id = "o2") }

        model.verifyAndInsertLog(scanned, SCAN)
        val question = events.awaitOne<Event.ObjectDataWillChange.Owner>()
        assertTrue(logs().isEmpty())

        model.confirmChangeSubjectOwner(question.docDetail, question.scanInfo)
        events.awaitOne<Event.WriteLogCompleted>()
        val log = logs().single()
        assertEquals(listOf("s1", "o2", "4600001"), listOf(log.subjectId, log.ownerId, log.barcode))
        assertEquals(InventDocStatus.IN_WORK, onIo { db.inventSubjectDocDao().getById("d1") }!!.status)
    }

    @Test
    fun forbiddenPlaceKeepsTheSubjectsPlaceAfterConfirmation() {
        onIo { koin.get<InventSubjectSettingsRepository>().saveChangePlaceForbidden(true) }
        val (model, events) = openDoc()
        val scanned = detail("s1").apply { logPlace = logPlace?.copy(id = "p2") }

        model.verifyAndInsertLog(scanned, SCAN)
        val question = events.awaitOne<Event.ObjectDataWillChange.PlaceWithForbidden>()
        question.docDetail.isUseSubjectPlace = true
        model.confirmChangeSubjectPlace(question.docDetail, question.scanInfo)

        events.awaitOne<Event.WriteLogCompleted>()
        assertEquals("p1", logs().single().placeId)
    }

    /** The document screen's path: view model event, question sheet, the sheet's button, the log. */
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun forbiddenPlaceSheetKeepsTheSubjectsPlaceWhenItsButtonIsPressed() {
        onIo { koin.get<InventSubjectSettingsRepository>().saveChangePlaceForbidden(true) }
        val (model, events) = openDoc()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val sheet = object : AppBottomSheetState(scope, ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f))) {
            var shown: Content? = null
            override suspend fun show(content: Content) { shown = content }
            override suspend fun hide() { shown = null }
        }
        val sheetHandler = InventSubjectDocScreenBottomSheetHandler(koin.get(), sheet, scope)
        val screenState = InventSubjectDocScreenStateImpl(InventSubjectDocScreenState.ContentState.USUAL, null)
        val actionHandler = InventSubjectDocActionHandler(
            model, screenState, InventSubjectDocScreenComponent(RuntimeEnvironment.getApplication(), koin.get(), koin.get()),
            koin.get(), scope, koin.get(),
        ) { handler, request -> scope.launch { sheetHandler.handle(request, handler, koin.get()) } }

        model.verifyAndInsertLog(detail("s1").apply { logPlace = logPlace?.copy(id = "p2") }, SCAN)
        val question = events.awaitOne<Event.ObjectDataWillChange.PlaceWithForbidden>()
        runBlocking { InventSubjectDocViewModelEventHandler(screenState, koin.get()).handle(question, { actionHandler.handle(it) }, {}) }
        (sheet.shown as AppBottomSheetState.Content.Commit).onNegativeButtonClick()

        events.awaitOne<Event.WriteLogCompleted>()
        assertEquals("p1", logs().single().placeId)
    }

    @Test
    fun quantityBeyondTheTaskIsWrittenOnlyAfterConfirmation() {
        onIo { db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s2"; qty = 2 }) }
        val (model, events) = openDoc()

        model.verifyAndInsertLog(detail("s2").apply { inputQty = 3 }, SCAN)
        val question = events.awaitOne<Event.ObjectDataWillChange.TaskExceeded>()
        assertTrue(logs().isEmpty())

        model.confirmSubjectTaskExceed(question.docDetail, question.scanInfo)
        events.awaitOne<Event.WriteLogCompleted>()
        assertEquals(3, logs().single().qty)
    }

    @Test
    fun cancelLastRowRemovesTheLastLogThenHasNothingToCancel() {
        val (model, events) = openDoc()
        model.verifyAndInsertLog(detail("s1"), SCAN)
        events.awaitOne<Event.WriteLogCompleted>()

        model.cancelLastRow()
        events.awaitOne<Event.CancelLastLogCompleted>()
        assertTrue(logs().isEmpty())

        model.cancelLastRow()
        events.awaitOne<Event.CancelLastRow.HasNotLastLogForCancel>()
    }

    @Test
    fun rfidReadAsksToConfirmTheSubjectThenReportsTheTagAsCounted() {
        onIo { db.subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "s1"; value = "E200" }) }
        val (docModel, docEvents) = openDoc()
        val model = koin.get<InventSubjectDocDetailsViewModel> { parametersOf(docModel.doc, docModel.docInfo) }
        val events = model.recordEvents()
        val read = RfidData(listOf(RfidTicket("E200")))

        model.onRfidRead(read)
        val confirm = events.awaitOne<InventSubjectDocDetailsViewModel.Event.RequestConfirm.SubjectItem>()
        assertEquals("s1" to "E200", confirm.subjectId to confirm.scanInfo.rfidValue)

        docModel.verifyAndInsertLog(onIo {
            val result = koin.get<GetOrCreateSubjectDocDetailsUseCase>()
                .run(GetOrCreateSubjectDocDetailsUseCase.Params("d1", listOf("s1"), confirm.scanInfo))
            (result as Either.Right).b.single()
        }, confirm.scanInfo)
        docEvents.awaitOne<Event.WriteLogCompleted>()
        model.onRfidRead(read)
        events.awaitOne<InventSubjectDocDetailsViewModel.Event.CheckRfidInvented.AlreadyInvented>()
    }

    @Test
    fun logConfirmPutsTheChosenValuesIntoTheLine() {
        val doc = openDoc().first.doc
        val model = koin.get<InventSubjectLogConfirmViewModel> { parametersOf(doc, "s1", SCAN) }
        val events = model.recordEvents()

        model.init()
        val loaded = events.awaitOne<InventSubjectLogConfirmViewModel.Event.LoadData.Finished>()
        assertEquals("o1", loaded.docDetail.logOwner?.id)

        val owner = loaded.docDetail.logOwner!!.copy(id = "o2")
        model.checkDocDetailAndWriteLog(loaded.docDetail, owner, null, null, null, "scratched", 2)
        val confirmed = events.awaitOne<InventSubjectLogConfirmViewModel.Event.VerifyAndInsert>().docDetail
        assertEquals(listOf<Any?>("o2", null, "scratched", 2, "u1"),
            listOf(confirmed.logOwner?.id, confirmed.logPlace, confirmed.comment, confirmed.inputQty, confirmed.user?.id))
    }

    @Test
    fun docIsUnloadedAsCsvToTheLocalOutFolder() {
        val (model, events) = openDoc()
        model.verifyAndInsertLog(detail("s1"), SCAN)
        events.awaitOne<Event.WriteLogCompleted>()

        model.unloadDocCsv()
        events.awaitOne<Event.UnloadDocCsv.Finished>()
        val csv = File(koin.get<FileStorage>().outPath()).walk().single { it.name.endsWith(".csv") && "xlsx" in it.name }
        assertTrue(csv.readText().lines().drop(1).single().contains("Table"))
    }

    /** Opens d1 as the documents list does (InventSubjectDocumentsScreenComponent.openDoc), then scans s2 (task 5). */
    private fun launchDoc(block: () -> Unit) {
        onIo {
            koin.get<SessionSettingsRepository>().saveLastSignedUserId("u1")
            db.subjectBarcodeDao().insert(SubjectBarcodeDbEntity().apply { subjectId = "s2"; value = "4600002" })
            db.inventSubjectTaskDao().insert(InventSubjectTaskDbEntity().apply { docId = "d1"; subjectId = "s2"; qty = 5 })
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent().setClassName(app, InventSubjectDocActivity::class.java.name).putExtra("doc_id", "d1")
        ActivityScenario.launch<InventSubjectDocActivity>(intent).use {
            waitFor { rule.onAllNodesWithText("Журнал").fetchSemanticsNodes().isNotEmpty() }
            app.sendBroadcast(Intent(UniversalBarcodeScanner.ACTION_SCAN).putExtra(UniversalBarcodeScanner.EXTRA_DATA, "4600002"))
            block()
        }
    }

    @Test
    fun logConfirmScreenWritesTheEnteredCommentAndQuantity() = launchDoc {
        waitFor { rule.onAllNodesWithText("Изменить значение").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Изменить значение").performScrollTo().performClick()
        waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextReplacement("scratched")
        rule.onNodeWithText("Сохранить").performClick()
        waitFor { rule.onAllNodes(hasText("1") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("1") and hasClickAction()).performClick()
        waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextReplacement("3")
        rule.onNodeWithText("Сохранить").performClick()
        waitFor { rule.onAllNodes(hasText("3") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Принять").performClick()
        waitFor { logs().isNotEmpty() }
        val log = logs().single()
        assertEquals(listOf<Any?>("s2", "scratched", 3), listOf(log.subjectId, log.comment, log.qty))
    }

    @Test
    fun scanInTheOpenedDocWritesTheLogWithoutConfirmation() {
        onIo { koin.get<InventSubjectSettingsRepository>().saveConfirmSubjectEnabled(false) }
        awaitUntil { !koin.get<SettingsManager>().inventSubject.isConfirmSubjectEnabled }
        launchDoc { waitFor { logs().isNotEmpty() } }
        assertEquals(listOf<Any?>("s2", "4600002", 1), logs().single().let { listOf(it.subjectId, it.barcode, it.qty) })
    }

    /** Waits running the main looper, where the results of the IO threads come back. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    private companion object {
        val SCAN = InventSubjectScanInfo(ScannedBarcode("4600001"))
    }
}
