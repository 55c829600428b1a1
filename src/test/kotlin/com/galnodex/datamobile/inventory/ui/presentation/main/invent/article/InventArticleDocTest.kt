package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.UniversalBarcodeScanner
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.models.invent.ScannedBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetOrCreateArticleDocDetailsUseCase
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmViewModel
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import androidx.paging.PagingSource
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
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * E2, E9, E10, E13, E21: an article document made, counted and unloaded through the app's view
 * models, use cases and database, as the app's Koin modules build them.
 */
@RunWith(RobolectricTestRunner::class)
class InventArticleDocTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val koin get() = GlobalContext.get()
    private val io = Executors.newSingleThreadExecutor()
    private val db get() = koin.get<DmInventDatabase>().activeDatabase()

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private fun <T> onIo(block: suspend () -> T): T = io.submit<T> { runBlocking { block() } }.get()

    @Before
    fun setUp() = onIo {
        koin.get<SessionSettingsRepository>().saveLastSignedUserId("u1")
        koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), false)
        db.userDao().insert(UserDbEntity().apply { id = "u1"; name = "Operator"; barcode = "U1" })
        db.warehouseDao().insert(WarehouseDbEntity().apply { id = "w1"; name = "Main store"; barcode = "WH-1" })
        db.articleDao().insert(ArticleDbEntity().apply { id = "a1"; name = "Nails"; isAllowQty = true })
        db.articleDao().insert(ArticleDbEntity().apply { id = "a2"; name = "Hammer" })
        db.writeOffDao().insert(WriteOffDbEntity().apply { id = "wo1"; name = "Broken" })
        db.inventArticleDocDao().insert(
            InventArticleDocDbEntity().apply { id = "d1"; number = "N1"; warehouseId = "w1"; status = InventDocStatus.NEW }
        )
        db.inventArticleTaskDao().insert(InventArticleTaskDbEntity().apply { docId = "d1"; articleId = "a1"; qty = "2" })
        koin.get<InventArticleSettingsRepository>().saveTaskViolateAction(InventArticleTaskViolateAction.WITH_QUESTION)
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

    private fun openDoc(): Pair<InventArticleDocViewModel, MutableList<Event>> {
        awaitUntil {
            koin.get<SettingsManager>().inventArticle.taskViolateAction == InventArticleTaskViolateAction.WITH_QUESTION
        }
        val model = koin.get<InventArticleDocViewModel> { parametersOf("d1") }
        val events = model.recordEvents()
        model.loadDoc()
        events.awaitOne<Event.LoadData.Finished>()
        return model to events
    }

    private fun detail(articleId: String): InventArticleDocDetail = onIo {
        val result = koin.get<GetOrCreateArticleDocDetailsUseCase>()
            .run(GetOrCreateArticleDocDetailsUseCase.Params("d1", listOf(articleId), SCAN))
        (result as Either.Right).b.single()
    }

    private fun logs() = onIo { db.inventArticleLogDao().getListByDocId("d1") }

    @Test
    fun scannedWarehouseBarcodeCreatesTheDocForThatWarehouse() {
        val model = koin.get<CreateArticleDocViewModel>()
        val events = model.recordEvents()

        model.onBarcodeScanned(BarcodeData("WH-1"))
        val open = events.awaitOne<CreateArticleDocViewModel.Event.OpenDoc>()
        val row = onIo { db.inventArticleDocDao().getById(open.docId) }!!
        assertEquals(listOf<Any?>("w1", InventDocStatus.NEW), listOf(row.warehouseId, row.status))
    }

    @Test
    fun articleOutsideTheTaskIsWrittenOnlyAfterConfirmation() {
        val (model, events) = openDoc()

        model.verifyAndInsertLog(detail("a2"), SCAN)
        val question = events.awaitOne<Event.TaskChange.TaskViolated>()
        assertTrue(logs().isEmpty())

        model.confirmTaskViolation(question.docDetail, question.scanInfo)
        events.awaitOne<Event.WriteLogCompleted>()
        val log = logs().single()
        assertEquals(listOf("a2", "4600001"), listOf(log.articleId, log.barcode))
        assertEquals(InventDocStatus.IN_WORK, onIo { db.inventArticleDocDao().getById("d1") }!!.status)
    }

    @Test
    fun quantityBeyondTheTaskIsAskedThenWritten() {
        val (model, events) = openDoc()

        model.verifyAndInsertLog(detail("a1").apply { inputQty = 3f }, SCAN)
        val question = events.awaitOne<Event.TaskChange.TaskExceeded>()
        assertTrue(logs().isEmpty())

        model.confirmTaskExceed(question.docDetail, question.scanInfo)
        events.awaitOne<Event.WriteLogCompleted>()
        assertEquals(3f, logs().single().qty!!.toFloat())
    }

    @Test
    fun cancelLastRowRemovesTheLastLogThenHasNothingToCancel() {
        val (model, events) = openDoc()
        model.verifyAndInsertLog(detail("a1"), SCAN)
        events.awaitOne<Event.WriteLogCompleted>()

        model.cancelLastRow()
        events.awaitOne<Event.CancelLastLogCompleted>()
        assertTrue(logs().isEmpty())

        model.cancelLastRow()
        events.awaitOne<Event.CancelLastRow.HasNotLastLogForCancel>()
    }

    @Test
    fun lastInsertedLineCarriesItsDocAndQuantities() {
        val (model, events) = openDoc()
        model.verifyAndInsertLog(detail("a1"), SCAN)
        events.awaitOne<Event.WriteLogCompleted>()

        val line = (onIo { koin.get<InventArticleDocDetailDbRepository>().getLastInserted("d1") } as Either.Right).b!!
        assertEquals(listOf<Any?>("d1", "a1", 1f, 2f), listOf(line.docId, line.articleId, line.logQty, line.taskQty))
    }

    @Test
    fun logConfirmPutsQuantityCommentAndWriteOffIntoTheLine() {
        val doc = openDoc().first.getDoc()!!
        val model = koin.get<InventArticleLogConfirmViewModel> { parametersOf(doc, "a1", SCAN) }
        val events = model.recordEvents()

        model.init()
        val loaded = events.awaitOne<InventArticleLogConfirmViewModel.Event.LoadData.Finished>()
        assertEquals(listOf<Any?>(2f, true, "Broken"), listOf(loaded.docDetail.taskQty, loaded.isDocHasTask, loaded.writeOffs.single().name))

        model.checkDocDetailsAndWriteLog(loaded.docDetail, loaded.writeOffs.single(), "scratched", 2f)
        val confirmed = events.awaitOne<InventArticleLogConfirmViewModel.Event.VerifyAndInsert>().docDetail
        assertEquals(listOf<Any?>("wo1", "scratched", 2f, "u1"),
            listOf(confirmed.logWriteOff?.id, confirmed.comment, confirmed.inputQty, confirmed.user?.id))
    }

    @Test
    fun batchConfirmLoadsTheReadArticlesAndTheDocWritesThem() {
        val (docModel, docEvents) = openDoc()
        val model = koin.get<InventArticleLogListConfirmViewModel> {
            parametersOf(docModel.getDoc()!!, InventArticleDocInfo(), listOf(RfidValueWithArticleId("tag-1", "a1")), SCAN)
        }
        val events = model.recordEvents()

        model.init()
        val loaded = events.awaitOne<InventArticleLogListConfirmViewModel.Event.LoadData.Finished>()
        assertEquals(listOf<Any?>("a1", 1f, "u1", true),
            listOf(loaded.docDetailList.single().articleId, loaded.docDetailList.single().inputQty, loaded.docDetailList.single().user?.id, loaded.isDocHasTask))

        model.commitLogs()
        val confirmed = events.awaitOne<InventArticleLogListConfirmViewModel.Event.VerifyAndInsert>()
        docModel.verifyAndInsertLogList(confirmed.docDetailList, confirmed.scanInfo)
        docEvents.awaitOne<Event.WriteLogCompleted>()
        assertEquals("a1", logs().single().articleId)
    }

    @Test
    fun documentsListPageComesWithItsWarehouse() {
        val page = onIo {
            koin.get<InventArticleDocDbRepository>().getPagingSource(listOf(InventDocStatus.NEW))
                .load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as PagingSource.LoadResult.Page
        assertEquals(listOf("d1" to "Main store"), page.data.map { it.id to it.warehouse?.name })
    }

    @Test
    fun docIsUnloadedAsCsvToTheLocalOutFolder() {
        val (model, events) = openDoc()
        model.verifyAndInsertLog(detail("a1"), SCAN)
        events.awaitOne<Event.WriteLogCompleted>()

        model.unloadDocCsv()
        events.awaitOne<Event.UnloadDocCsv.Finished>()
        val csv = File(koin.get<FileStorage>().outPath()).walk().single { it.name.endsWith(".csv") }
        assertTrue(csv.readText().lines().drop(1).first().contains("Nails"))
    }

    @Test
    fun docDetailsListTheLinesAndAScanThereFindsTheArticle() {
        val (docModel, docEvents) = openDoc()
        docModel.verifyAndInsertLog(detail("a1"), SCAN)
        docEvents.awaitOne<Event.WriteLogCompleted>()
        val page = onIo {
            koin.get<InventArticleDocDetailDbRepository>().getPagingSourceByAllDataFilter("d1", "Nai")
                .load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as PagingSource.LoadResult.Page
        assertEquals(listOf(listOf<Any?>("a1", "Nails", 1f, 2f)),
            page.data.map { listOf(it.articleId, it.article?.name, it.logQty, it.taskQty) })

        onIo { db.articleBarcodeDao().insert(ArticleBarcodeDbEntity().apply { articleId = "a2"; value = "4600002" }) }
        val model = koin.get<InventArticleDocDetailsViewModel> { parametersOf(docModel.getDoc()!!, InventArticleDocInfo()) }
        val events = model.recordEvents()
        model.onBarcodeScanned(BarcodeData("4600002"))
        val found = events.awaitOne<InventArticleDocDetailsViewModel.Event.RequestConfirm.ArticleItem>()
        assertEquals("a2" to "4600002", found.articleId to found.scanInfo.scannedBarcode?.value)
    }

    @Test
    fun scanInTheOpenedDocShowsTheLineWithItsQuantityAndWritesTheLog() {
        onIo {
            db.articleBarcodeDao().insert(ArticleBarcodeDbEntity().apply { articleId = "a1"; value = "4600001" })
            koin.get<InventArticleSettingsRepository>().saveConfirmArticleEnabled(false)
        }
        awaitUntil { !koin.get<SettingsManager>().inventArticle.isConfirmArticleEnabled }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // As the documents list opens a document (InventArticleDocumentsScreenComponent.openDoc).
        val intent = Intent().setClassName(app, InventArticleDocActivity::class.java.name).putExtra("doc_id", "d1")
        ActivityScenario.launch<InventArticleDocActivity>(intent).use {
            waitFor { rule.onAllNodesWithText("Журнал").fetchSemanticsNodes().isNotEmpty() }
            app.sendBroadcast(Intent(UniversalBarcodeScanner.ACTION_SCAN).putExtra(UniversalBarcodeScanner.EXTRA_DATA, "4600001"))
            // The card of the line: the article, the counted 1 and the task's 2.
            waitFor { listOf("Nails", "1", "2").all { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        }
        val log = logs().single()
        assertEquals(listOf<Any?>("a1", "4600001", 1f), listOf(log.articleId, log.barcode, log.qty!!.toFloat()))
    }

    /** Waits running the main looper, where the results of the IO threads come back. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    private companion object {
        val SCAN = InventArticleScanInfo(ScannedBarcode("4600001"))
    }
}
