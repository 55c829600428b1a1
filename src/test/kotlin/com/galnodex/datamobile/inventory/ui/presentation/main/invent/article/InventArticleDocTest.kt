/*
 * Tests article inventory documents end to end on Robolectric, both through view models and use
 * cases taken from Koin and through the document's activity. setUp seeds a signed user u1, the
 * warehouse w1, the articles a1 Nails (quantity allowed) and a2 Hammer, one write-off, and the
 * document d1 (N1, NEW) whose task asks for 2 Nails. Database work goes through onIo on one
 * executor thread, and screen waits go through waitFor, which idles the main looper between
 * checks. Model tests record eventFlow with recordEvents and wait with awaitOne; screen tests run
 * inside showDocScreen. Changed settings are saved, awaited through SettingsManager, and put back
 * in tearDown.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsOn
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsSaver
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.ExchangePreferencesStore
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ButtonType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.startFtpServer
import com.galnodex.datamobile.inventory.extensions.editItem
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.stubs.yadisk.YandexDiskServerStandIn
import org.mockftpserver.fake.filesystem.FileEntry
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.LoadDataFromExchangeUseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.answerTheCamera
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.shown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.typeIn
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.books.SMALLEST_JPEG
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShownAndGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.imagesFolderOf
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openPhotos
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openPhotosBeside
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapPictureBeside
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.connectTheDeviceToTheInternet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.readTags
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.searchFor
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useFtpServer
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useTheRfidReader
import androidx.core.content.FileProvider
import androidx.paging.PagingSource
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
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * E2, E9, E10, E13, E14, E15, E19, E20, E21: an article document made, counted and unloaded through the
 * app's view models, use cases and database, as the app's Koin modules build them.
 */
@RunWith(RobolectricTestRunner::class)
class InventArticleDocTest {

    /**
     * An empty rule: showDocScreen launches the activity with ActivityScenario, and the rule only
     * finds nodes and waits on them.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter, so every use reads the Koin context started for the current test's application.
     */
    private val koin get() = GlobalContext.get()
    /**
     * One thread: onIo blocks run one after another in submission order, so a write submitted
     * first is seen by any later read; shut down in tearDown.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * Fetched again on every use, from the database holder Koin gives.
     */
    private val db get() = koin.get<DmInventDatabase>().activeDatabase()

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private fun <T> onIo(block: suspend () -> T): T = io.submit<T> { runBlocking { block() } }.get()

    @Before
    fun setUp() = onIo {
        koin.get<SessionSettingsRepository>().saveLastSignedUserId("u1")
        // The user is applied to the session as well as saved as the last signed one, so the logs
        // and the confirmations carry u1.
        koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), false)
        db.userDao().insert(UserDbEntity().apply { id = "u1"; name = "Operator"; barcode = "U1" })
        db.warehouseDao().insert(WarehouseDbEntity().apply { id = "w1"; name = "Main store"; barcode = "WH-1" })
        // Only Nails allows a quantity; Hammer, left with the default, is the article counted by
        // the piece in the recount tests.
        db.articleDao().insert(ArticleDbEntity().apply { id = "a1"; name = "Nails"; isAllowQty = true })
        db.articleDao().insert(ArticleDbEntity().apply { id = "a2"; name = "Hammer" })
        db.writeOffDao().insert(WriteOffDbEntity().apply { id = "wo1"; name = "Broken" })
        // The number N1 and the warehouse w1 are what the unloaded header line is checked against
        // in assertUnloadedLines.
        db.inventArticleDocDao().insert(
            InventArticleDocDbEntity().apply { id = "d1"; number = "N1"; warehouseId = "w1"; status = InventDocStatus.NEW }
        )
        // The task of 2 Nails is where every expected task quantity of 2 comes from, and what
        // makes a third Nail exceed it.
        db.inventArticleTaskDao().insert(InventArticleTaskDbEntity().apply { docId = "d1"; articleId = "a1"; qty = "2" })
        // Saved to a data store, which SettingsManager reads later; openDoc therefore waits for
        // the value before building the model.
        koin.get<InventArticleSettingsRepository>().saveTaskViolateAction(InventArticleTaskViolateAction.WITH_QUESTION)
    }

    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        onIo {
            // Restored while Koin is still running, since the repositories come from it: demo
            // mode, local exchange, no RFID vendor, the RFID button's default code, and the
            // article confirm on.
            settings.license().saveWorkMode(LicenseWorkMode.Demo)
            settings.exchange().saveExchangeType(ExchangeType.LOCAL)
            settings.device().clearRfidVendor()
            settings.remapButtons().saveKey(ButtonType.RFID, ButtonType.RFID.defaultCode)
            koin.get<InventArticleSettingsRepository>().saveConfirmArticleEnabled(true)
        }
        // The FileProvider keeps the roots it first read (this test's folders) for the whole JVM.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Only after the settings are written back, which needs Koin's repositories.
        stopKoin()
        // Last, since every onIo call above needs the executor.
        io.shutdown()
    }

    /**
     * The Unconfined dispatcher starts collecting at once on the calling thread, so the collector
     * is subscribed before the test drives the model; the list copies on write because events are
     * appended from other threads while the test thread reads it.
     */
    private fun <E : VMEvent> AppViewModel<E>.recordEvents(): MutableList<E> {
        val items = CopyOnWriteArrayList<E>()
        CoroutineScope(Dispatchers.Unconfined).launch { eventFlow.collect { items += it } }
        return items
    }

    /**
     * Polls the growing list until an element of type T has arrived, then returns the first such
     * one, so earlier events of other types are skipped.
     */
    private inline fun <reified T> List<*>.awaitOne(): T {
        awaitUntil { any { it is T } }
        return filterIsInstance<T>().first()
    }

    private fun openDoc(): Pair<InventArticleDocViewModel, MutableList<Event>> {
        // setUp's ask-on-violation setting reaches SettingsManager later than it is saved; without
        // this wait the model could start with a different violate action.
        awaitUntil {
            koin.get<SettingsManager>().inventArticle.taskViolateAction == InventArticleTaskViolateAction.WITH_QUESTION
        }
        // The document model for d1, with its id passed as a Koin parameter.
        val model = koin.get<InventArticleDocViewModel> { parametersOf("d1") }
        // Recording starts before loadDoc, so its Finished event cannot be missed.
        val events = model.recordEvents()
        model.loadDoc()
        events.awaitOne<Event.LoadData.Finished>()
        return model to events
    }

    /**
     * Builds the document line of one article the way a scan would, on the IO thread.
     */
    private fun detail(articleId: String): InventArticleDocDetail = onIo {
        val result = koin.get<GetOrCreateArticleDocDetailsUseCase>()
            .run(GetOrCreateArticleDocDetailsUseCase.Params("d1", listOf(articleId), SCAN))
        (result as Either.Right).b.single()
    }

    /**
     * The log rows of d1, read on the IO thread; the screen tests poll this to see what was
     * written.
     */
    private fun logs() = onIo { db.inventArticleLogDao().getListByDocId("d1") }

    @Test
    fun scannedWarehouseBarcodeCreatesTheDocForThatWarehouse() {
        // The create-document model from Koin; no screen is shown.
        val model = koin.get<CreateArticleDocViewModel>()
        val events = model.recordEvents()

        // WH-1 is w1's barcode from setUp.
        model.onBarcodeScanned(BarcodeData("WH-1"))
        // The OpenDoc event carries the id of the document the scan made.
        val open = events.awaitOne<CreateArticleDocViewModel.Event.OpenDoc>()
        val row = onIo { db.inventArticleDocDao().getById(open.docId) }!!
        // The new row is tied to w1 and starts as NEW.
        assertEquals(listOf<Any?>("w1", InventDocStatus.NEW), listOf(row.warehouseId, row.status))
    }

    @Test
    fun lastInsertedLineCarriesItsDocAndQuantities() {
        val (model, events) = openDoc()
        // One SCAN of Nails, written without a confirmation screen.
        model.verifyAndInsertLog(detail("a1"), SCAN)
        events.awaitOne<Event.WriteLogCompleted>()

        // After one scan the line holds a log quantity of 1 against the task's 2.
        val line = (onIo { koin.get<InventArticleDocDetailDbRepository>().getLastInserted("d1") } as Either.Right).b!!
        assertEquals(listOf<Any?>("d1", "a1", 1f, 2f), listOf(line.docId, line.articleId, line.logQty, line.taskQty))
    }

    @Test
    fun logConfirmPutsQuantityCommentAndWriteOffIntoTheLine() {
        val doc = openDoc().first.getDoc()!!
        // The confirm model takes the loaded document, the article a1 and the scan info as Koin
        // parameters.
        val model = koin.get<InventArticleLogConfirmViewModel> { parametersOf(doc, "a1", SCAN) }
        val events = model.recordEvents()

        model.init()
        val loaded = events.awaitOne<InventArticleLogConfirmViewModel.Event.LoadData.Finished>()
        // The task's 2 Nails, the document having a task, and the one seeded write-off, Broken.
        assertEquals(listOf<Any?>(2f, true, "Broken"), listOf(loaded.docDetail.taskQty, loaded.isDocHasTask, loaded.writeOffs.single().name))

        // The write-off, comment and quantity 2 are handed in as if picked on the confirm screen.
        model.checkDocDetailsAndWriteLog(loaded.docDetail, loaded.writeOffs.single(), "scratched", 2f)
        val confirmed = events.awaitOne<InventArticleLogConfirmViewModel.Event.VerifyAndInsert>().docDetail
        // The confirmed line carries the picked write-off wo1, the comment, the quantity 2 and the
        // signed user u1.
        assertEquals(listOf<Any?>("wo1", "scratched", 2f, "u1"),
            listOf(confirmed.logWriteOff?.id, confirmed.comment, confirmed.inputQty, confirmed.user?.id))
    }

    @Test
    fun batchConfirmLoadsTheReadArticlesAndTheDocWritesThem() {
        val (docModel, docEvents) = openDoc()
        // One read tag, tag-1, paired with a1, is what the batch confirmation is built from.
        val model = koin.get<InventArticleLogListConfirmViewModel> {
            parametersOf(docModel.getDoc()!!, InventArticleDocInfo(), listOf(RfidValueWithArticleId("tag-1", "a1")), SCAN)
        }
        val events = model.recordEvents()

        model.init()
        val loaded = events.awaitOne<InventArticleLogListConfirmViewModel.Event.LoadData.Finished>()
        // The batch holds a single Nails line with a quantity of 1 for u1, and the document has a
        // task.
        assertEquals(listOf<Any?>("a1", 1f, "u1", true),
            listOf(loaded.docDetailList.single().articleId, loaded.docDetailList.single().inputQty, loaded.docDetailList.single().user?.id, loaded.isDocHasTask))

        // Committing emits the confirmed list, which the document model then writes, as the screen
        // would pass it on.
        model.commitLogs()
        val confirmed = events.awaitOne<InventArticleLogListConfirmViewModel.Event.VerifyAndInsert>()
        docModel.verifyAndInsertLogList(confirmed.docDetailList, confirmed.scanInfo)
        docEvents.awaitOne<Event.WriteLogCompleted>()
        // Exactly one log, for Nails.
        assertEquals("a1", logs().single().articleId)
    }

    @Test
    fun documentsListPageComesWithItsWarehouse() {
        val page = onIo {
            // Asks for the documents in NEW status only, which d1 still is.
            koin.get<InventArticleDocDbRepository>().getPagingSource(listOf(InventDocStatus.NEW))
                .load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as PagingSource.LoadResult.Page
        // Each document comes with its warehouse joined, so d1 shows Main store.
        assertEquals(listOf("d1" to "Main store"), page.data.map { it.id to it.warehouse?.name })
    }

    @Test
    fun docIsUnloadedAsCsvToTheLocalOutFolder() {
        val (model, events) = openDoc()
        model.verifyAndInsertLog(detail("a1"), SCAN)
        events.awaitOne<Event.WriteLogCompleted>()

        // Writes the document as CSV under the local out path, local exchange being the restored
        // default.
        model.unloadDocCsv()
        events.awaitOne<Event.UnloadDocCsv.Finished>()
        // Walks the whole out tree, and single fails if no CSV file or more than one is found.
        val csv = File(koin.get<FileStorage>().outPath()).walk().single { it.name.endsWith(".csv") }
        // The line after the first one must name the counted article.
        assertTrue(csv.readText().lines().drop(1).first().contains("Nails"))
    }

    @Test
    fun docDetailsListTheLinesAndAScanThereFindsTheArticle() {
        val (docModel, docEvents) = openDoc()
        docModel.verifyAndInsertLog(detail("a1"), SCAN)
        docEvents.awaitOne<Event.WriteLogCompleted>()
        val page = onIo {
            // Filters d1's lines over all their data with "Nai", which matches Nails.
            koin.get<InventArticleDocDetailDbRepository>().getPagingSourceByAllDataFilter("d1", "Nai")
                .load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as PagingSource.LoadResult.Page
        // One line: Nails with its log quantity 1 and task quantity 2.
        assertEquals(listOf(listOf<Any?>("a1", "Nails", 1f, 2f)),
            page.data.map { listOf(it.articleId, it.article?.name, it.logQty, it.taskQty) })

        // A barcode for Hammer, added only now, so the details screen finds it on the scan below.
        onIo { db.articleBarcodeDao().insert(ArticleBarcodeDbEntity().apply { articleId = "a2"; value = "4600002" }) }
        // The details model takes the loaded document and a document info as Koin parameters.
        val model = koin.get<InventArticleDocDetailsViewModel> { parametersOf(docModel.getDoc()!!, InventArticleDocInfo()) }
        val events = model.recordEvents()
        model.onBarcodeScanned(BarcodeData("4600002"))
        // The scan ends in a confirm request naming a2 and the scanned value.
        val found = events.awaitOne<InventArticleDocDetailsViewModel.Event.RequestConfirm.ArticleItem>()
        assertEquals("a2" to "4600002", found.articleId to found.scanInfo.scannedBarcode?.value)
    }

    @Test
    fun scanInTheOpenedDocShowsTheLineWithItsQuantityAndWritesTheLog() {
        // With the confirm off, the scan writes the log straight from the document screen.
        knowBarcodeAndLogWithoutConfirmation("a1", "4600001")
        showDocScreen {
            scan("4600001")
            // The card of the line: the article, the counted 1 and the task's 2.
            waitFor { listOf("Nails", "1", "2").all { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        }
        val log = logs().single()
        // The quantity is kept as text, hence toFloat; the log keeps the scanned barcode.
        assertEquals(listOf<Any?>("a1", "4600001", 1f), listOf(log.articleId, log.barcode, log.qty!!.toFloat()))
    }

    @Test
    fun tagReadByTheRfidReaderWritesTheLogOfItsArticle() {
        onIo {
            db.articleRfidDao().insert(ArticleRfidDbEntity().apply { articleId = "a1"; value = "E2001" })
            // The confirm off, so the read tag is written without the confirm screen.
            koin.get<InventArticleSettingsRepository>().saveConfirmArticleEnabled(false)
        }
        // The saved setting reaches SettingsManager later; the screen must start with it applied.
        awaitUntil { !koin.get<SettingsManager>().inventArticle.isConfirmArticleEnabled }
        // Chosen before the activity is launched.
        useTheRfidReader()
        showDocScreen {
            readTags("E2001")
            // Polls the database, since the tag's log has no single text to wait for on the
            // screen.
            waitFor { logs().isNotEmpty() }
        }
        val log = logs().single()
        // The log keeps the tag in rfid rather than a barcode, with a quantity of 1.
        assertEquals(listOf<Any?>("a1", "E2001", 1f), listOf(log.articleId, log.rfid, log.qty!!.toFloat()))
    }

    @Test
    fun tagsOfTwoArticlesAreConfirmedAsAListThenWritten() {
        showBatchConfirmationOfTwoArticles {
            // The batch confirmation lists both articles; accepting it writes them.
            rule.onAllNodesWithText("Принять").onLast().performClick()
            waitFor { logs().size == 2 }
        }
        // Compared as a set, since the order of the two written logs is not fixed.
        assertEquals(setOf("a1" to "E2001", "a2" to "E2002"), logs().map { it.articleId to it.rfid }.toSet())
    }

    @Test
    fun articleLeftAloneOfTwoReadTagsIsWrittenWithItsOwnTag() {
        onIo {
            db.articleRfidDao().insert(ArticleRfidDbEntity().apply { articleId = "a2"; value = "E2002" })
            db.articleRfidDao().insert(ArticleRfidDbEntity().apply { articleId = "a1"; value = "E2001" })
            // Hammer, counted by the piece, is already counted (by its barcode), so its tag is left out.
            db.inventArticleLogDao().insert(InventArticleLogDbEntity().apply {
                // The existing log l1 counts Hammer once, which is what leaves its tag out.
                id = "l1"; docId = "d1"; articleId = "a2"; userId = "u1"; qty = "1"; source = DocLogSource.Local
            })
            koin.get<InventArticleSettingsRepository>().saveConfirmArticleEnabled(false)
        }
        // The screen must start with the confirm already off.
        awaitUntil { !settings.inventArticle.isConfirmArticleEnabled }
        useTheRfidReader()
        showDocScreen {
            // The tag of the counted Hammer is read first, then that of Nails.
            readTags("E2002", "E2001")
            // l1 plus one new log: only Nails is written.
            waitFor { logs().size == 2 }
        }
        // The new log of Nails keeps its own tag, E2001.
        assertEquals("E2001", logs().single { it.articleId == "a1" }.rfid)
    }

    @Test
    fun writeOffsLoadedFromTheExchangeAreOfferedByTheLogConfirmAndThePickedOneIsWritten() {
        onIo {
            db.articleBarcodeDao().insert(ArticleBarcodeDbEntity().apply { articleId = "a1"; value = "4600001" })
            // Loading asks for a licensed device.
            koin.get<LicenseProvider>().applyLicense(License.getAvailable(LicenseVariant.LifetimeFile, LicenseSource.File, emptyList()))
            settings.license().saveWorkMode(LicenseWorkMode.License)
        }
        // The exchange load below must see the licensed mode.
        awaitUntil { settings.license.workMode == LicenseWorkMode.License }
        onIo {
            // The exchange folders are made first, then the incoming write-offs file with W1 Lost
            // and W2 Stolen is written and loaded.
            koin.get<FileRepository>().apply { verifyExchangeDirs() }.createIncomingFile("1_write_off.dm").writeText("+\n+;W1;Lost\n+;W2;Stolen\n")
            koin.get<LoadDataFromExchangeUseCase>().run(LoadDataFromExchangeUseCase.Params(MutableSharedFlow(replay = 100)))
        }
        showDocScreen {
            scan("4600001")
            // Waits for the write-off field's empty choice to show.
            waitFor { rule.onAllNodesWithText("Без списания").fetchSemanticsNodes().isNotEmpty() }
            // Scrolled into view first, as the field may lie below the fold.
            rule.onNodeWithText("Без списания").performScrollTo().performClick()
            waitFor { rule.onAllNodesWithText("Stolen").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Lost").assertExists()
            // Stolen is the write-off with id W2 in the loaded file.
            rule.onNodeWithText("Stolen").performClick()
            // The card now names the picked reason (the closed sheet keeps its buttons).
            waitFor { rule.onAllNodesWithText("Stolen").fetchSemanticsNodes().size == 2 }
            // The last accept node, the one of the log confirm.
            rule.onAllNodesWithText("Принять").onLast().performClick()
            waitFor { logs().isNotEmpty() }
        }
        // The log keeps the picked write-off's id from the exchange file, W2.
        assertEquals(listOf<Any?>("a1", "W2"), logs().single().let { listOf(it.articleId, it.writeOffId) })
    }

    @Test
    fun manualQuantityIsSwitchedOffInTheDocMenu() = showDocScreen {
        // The toggle in the document menu is manual quantity input, on for d1 at first.
        openDocMenu()
        waitFor { rule.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(isToggleable()).assertIsOn().performClick()
        // Switching it off is written to d1's row.
        waitFor { onIo { db.inventArticleDocDao().getById("d1") }?.isAllowManualInputQty == false }
    }

    @Test
    fun docIsCompletedFromItsMenu() = showDocScreen {
        openDocMenu()
        // Completing from the menu changes d1's status.
        click("Завершить")
        waitFor { onIo { db.inventArticleDocDao().getById("d1") }?.status == InventDocStatus.COMPLETED }
    }

    /** E14: the bottom bar's "Шапка" opens the document's header, where the comment typed and saved is kept with d1. */
    @Test
    fun commentSavedOnTheHeaderOpenedFromTheBottomBarIsKeptWithTheDoc() = showDocScreen {
        // Found by its text among the bottom bar's buttons.
        rule.tapButton(app.getString(R.string.action_invent_article_doc_head))
        rule.awaitText(app.getString(R.string.title_invent_article_doc_header_screen))
        // The edit placeholder opens the comment's input.
        rule.click(app.getString(R.string.placeholder_edit_button_edit_value))
        rule.typeIn("back room")
        rule.click(app.getString(R.string.action_save))
        // Waits on the row, as the save ends off the main thread.
        waitFor { onIo { db.inventArticleDocDao().getById("d1") }?.comment == "back room" }
    }

    @Test
    fun docIsUnloadedFromItsMenuToTheFtpServer() {
        // Started here and stopped in finally, so a failing step does not leave the server
        // running.
        val server = startFtpServer()
        try {
            // The FTP settings come from the server, with license, device id dev1 and UTF-8 set
            // around them by configureExchange.
            configureExchange { useFtpServer(server) }
            // The exchange type must be applied before the screen starts the unload.
            awaitUntil { settings.exchange.exchangeType == ExchangeType.FTP }
            // The unload to FTP needs the device to be seen as online.
            connectTheDeviceToTheInternet()
            unloadFromTheDocMenu()
            // dev1 is the device id configureExchange saves; exactly one file must be found in
            // that folder.
            val sent = server.fileSystem.listFiles("/DMInventTOIR/devices/dev1/exchange/out/inventory/articles")
                .filterIsInstance<FileEntry>().single()
            // The file name is printed if the check fails.
            assertTrue(sent.name, sent.name.endsWith(".csv") && "_invent_article_log_" in sent.name)
            // Read as UTF-8, the unload encoding set by configureExchange.
            assertUnloadedLines(sent.createInputStream().readBytes().toString(Charsets.UTF_8))
        } finally {
            server.stop()
        }
    }

    @Test
    fun docIsUnloadedFromItsMenuToYandexDisk() {
        // A local disk server rooted under the app's files folder, accepting the token tok; closed
        // by use at the end.
        YandexDiskServerStandIn(File(app.filesDir, "disk"), token = "tok").use { disk ->
            configureExchange {
                // The same token the disk server was built with.
                saveYandexDiskToken("tok")
                // The API URL points the exchange at the local disk server rather than a remote
                // one.
                koin.get<PreferencesDataStore>().exchangePreferences.editItem(ExchangePreferencesStore.Data.Keys.YANDEX_DISK_API_URL, disk.apiUrl)
                saveExchangeType(ExchangeType.YANDEX_DISK)
            }
            // Both values must reach SettingsManager before the screen starts, or the unload would
            // use the wrong target.
            awaitUntil { settings.exchange.exchangeType == ExchangeType.YANDEX_DISK && settings.exchange.yandexDiskSettings?.apiUrl == disk.apiUrl }
            unloadFromTheDocMenu()
            // The path under the disk's root mirrors the FTP one, with dev1 as the device.
            val sent = disk.fileOf("/DMInventTOIR/devices/dev1/exchange/out/inventory/articles").listFiles()!!.single()
            assertTrue(sent.name, "_invent_article_log_" in sent.name)
            assertUnloadedLines(sent.readText())
        }
    }

    @Test
    fun articleCountedAgainIsRecountedAfterTheQuestion() {
        // A task of 1 Hammer, so that the first scan meets it.
        onIo { db.inventArticleTaskDao().insert(InventArticleTaskDbEntity().apply { docId = "d1"; articleId = "a2"; qty = "1" }) }
        knowBarcodeAndLogWithoutConfirmation("a2", "4600002")
        showDocScreen {
            scan("4600002")
            waitFor { logs().isNotEmpty() }
            // The id of the first log, to tell a replaced log from the same one.
            val first = logs().single().id
            // Hammer is counted by the piece, its task of 1 met: a second scan asks before counting
            // it anew, and only that (the log it replaces does not count against the task).
            scan("4600002")
            // The recount question must show before a second log can be written.
            waitFor { rule.onAllNodesWithText("Товар уже посчитан в этом документе. Посчитать повторно?").fetchSemanticsNodes().isNotEmpty() }
            click("Да")
            // Waits for exactly one log with a new id: the first log is replaced, not added to.
            waitFor { logs().singleOrNull()?.id.let { it != null && it != first } }
            // The replaced log is not counted against the task, so no excess warning comes up.
            assertTrue(rule.onAllNodesWithText("Превышение задания").fetchSemanticsNodes().isEmpty())
        }
        assertEquals("a2", logs().single().articleId)
    }

    @Test
    fun fastScanShowsTheLineOfTheArticleScannedLast() {
        // A task of 3 Hammers, so the second scan neither exceeds nor meets it.
        onIo { db.inventArticleTaskDao().insert(InventArticleTaskDbEntity().apply { docId = "d1"; articleId = "a2"; qty = "3" }) }
        knowBarcodeAndLogWithoutConfirmation("a1", "4600001")
        knowBarcodeAndLogWithoutConfirmation("a2", "4600002")
        showDocScreen {
            // The filter button of the lines (all data) opens the sheet that switches fast scan on.
            rule.click(app.getString(R.string.subtitle_inventory_filter_all))
            waitFor { rule.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
            // The only toggle on the sheet switches fast scan on.
            rule.onNode(isToggleable()).performClick()
            rule.tapButton(app.getString(R.string.action_accept))
            scan("4600001")
            // The first log is written before the second scan, so the second is the one written
            // last.
            waitFor { logs().size == 1 }
            scan("4600002")
            // Only the line written last shows: Hammer, counted 1 of its task's 3.
            waitFor { logs().size == 2 && rule.shown(hasText("Hammer")) != null }
            // No line shows with the unknown-article name.
            assertTrue(rule.shown(hasText(app.getString(R.string.title_invent_article_log_unknown_article_name))) == null)
        }
    }

    @Test
    fun articleChosenInTheArticlesBookFromTheAddSheetIsConfirmedAndLogged() = showDocScreen {
        // The add button's sheet takes a barcode or opens the articles book, where Nails is chosen.
        rule.click(app.getString(R.string.action_add))
        // The sheet's entry that opens the articles book.
        rule.click(app.getString(R.string.action_printing_screen_find_in_articles))
        // Hammer shows, so the book's list has loaded before Nails is tapped.
        rule.awaitText("Hammer")
        rule.click("Nails")
        // Its log confirm, accepted, writes the log.
        rule.awaitText(app.getString(R.string.title_invent_article_log_confirm_screen))
        rule.tapButton(app.getString(R.string.action_accept))
        waitFor { logs().isNotEmpty() }
        assertEquals("a1", logs().single().articleId)
    }

    @Test
    fun searchTypedInTheArticlesBookFromTheAddSheetNarrowsItAndStays() = showDocScreen {
        rule.click(app.getString(R.string.action_add))
        rule.click(app.getString(R.string.action_printing_screen_find_in_articles))
        rule.awaitShownAndGone(listOf("Nails", "Hammer"))
        rule.searchFor(app.getString(R.string.title_article_book_screen), "Nai")
        // The typed "Nai" stays in the field while the list drops Hammer.
        rule.awaitShownAndGone(listOf("Nai", "Nails"), gone = listOf("Hammer"))
    }

    @Test
    fun linesKeepTheirOwnSearchAfterAnArticleSearchedAndPickedInTheArticlesBook() {
        // A task for Hammer too, so the lines' own list holds both articles.
        onIo { db.inventArticleTaskDao().insert(InventArticleTaskDbEntity().apply { docId = "d1"; articleId = "a2"; qty = "1" }) }
        showDocScreen {
            rule.click(app.getString(R.string.action_add))
            rule.click(app.getString(R.string.action_printing_screen_find_in_articles))
            // The search is typed in the book, not in the lines.
            rule.searchFor(app.getString(R.string.title_article_book_screen), "Nai")
            rule.click("Nails")
            // Accepting the confirm writes Nails and returns to the lines.
            rule.tapButton(app.getString(R.string.action_accept))
            // Back on the lines, their own (empty) search lists both articles of the task, not the book's "Nai".
            rule.awaitShownAndGone(listOf("Nails", "Hammer"), gone = listOf("Nai"))
        }
    }

    @Test
    fun articleOutsideTheTaskIsWrittenOnlyAfterTheQuestionIsAnsweredYes() {
        // Hammer is not in setUp's task of Nails.
        knowBarcodeAndLogWithoutConfirmation("a2", "4600002")
        showDocScreen {
            // The task names only Nails: Hammer is asked about first.
            scan("4600002")
            // The question shows before any log is written.
            waitFor { rule.onAllNodesWithText("Товар вне задания").fetchSemanticsNodes().isNotEmpty() }
            // Nothing is written while the question waits.
            assertTrue(logs().isEmpty())
            click("Да")
            waitFor { logs().isNotEmpty() }
        }
        // The log keeps Hammer and the scanned barcode.
        assertEquals(listOf("a2", "4600002"), logs().single().let { listOf(it.articleId, it.barcode) })
        // The first log takes d1 from NEW into work.
        assertEquals(InventDocStatus.IN_WORK, onIo { db.inventArticleDocDao().getById("d1") }!!.status)
    }

    @Test
    fun quantityBeyondTheTaskIsWrittenOnlyAfterTheQuestionIsAnsweredYes() {
        knowBarcodeAndLogWithoutConfirmation("a1", "4600001")
        // A log of 2 Nails meets setUp's task of 2.
        insertLogOfNails("l1", qty = "2", createdAt = 1_000)
        showDocScreen {
            // The task's 2 Nails are counted: one more is asked about first.
            scan("4600001")
            waitFor { rule.onAllNodesWithText("Превышение задания").fetchSemanticsNodes().isNotEmpty() }
            // Only the seeded log, while the question waits.
            assertEquals(listOf("l1"), logs().map { it.id })
            click("Да")
            waitFor { logs().size == 2 }
        }
        // The seeded 2 and the new 1, sorted, since the row order is not fixed.
        assertEquals(listOf(1f, 2f), logs().map { it.qty!!.toFloat() }.sorted())
    }

    @Test
    fun lastRowIsCancelledFromTheDocMenuUntilNoneIsLeft() {
        // Two logs, l2 created after l1, so l2 is the last row.
        insertLogOfNails("l1", qty = "1", createdAt = 1_000)
        insertLogOfNails("l2", qty = "1", createdAt = 2_000)
        showDocScreen {
            fun cancelLastRow() {
                openDocMenu()
                click("Отменить строку")
                click("Да")
            }
            // The first cancel drops l2, the newer one by its creation time.
            cancelLastRow()
            waitFor { logs().map { it.id } == listOf("l1") }
            // The second cancel drops l1, leaving none.
            cancelLastRow()
            waitFor { logs().isEmpty() }
            // With nothing left to cancel the menu no longer offers it.
            openDocMenu()
            // Waits for Complete, so the menu is open before the absence is checked.
            waitFor { rule.onAllNodesWithText("Завершить").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(rule.onAllNodesWithText("Отменить строку").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun acceptTaskFromTheLineMenuLogsWhatTheTaskStillMisses() {
        // With 1 of the task's 2 Nails counted, the task misses 2 - 1 = 1, logged as a second row
        // of 1.
        chooseInTheMenuOfNails("Принять по заданию") { logs().size == 2 }
        assertEquals(listOf(1f, 1f), logs().map { it.qty!!.toFloat() })
    }

    @Test
    fun articleRemovedFromTheDocLosesItsLogs() =
        chooseInTheMenuOfNails("Удалить товар") { logs().isEmpty() }

    /** A log of Nails written on this device into d1. */
    private fun insertLogOfNails(id: String, qty: String, createdAt: Long) = onIo {
        // Written straight into the database, bypassing the screen, with its source set to the
        // device.
        db.inventArticleLogDao().insert(InventArticleLogDbEntity().apply {
            this.id = id; docId = "d1"; articleId = "a1"; userId = "u1"; this.qty = qty; source = DocLogSource.Local
            // Created and updated at the same time, which gives the logs their order.
            this.createdAt = createdAt; updatedAt = createdAt
        })
    }

    /**
     * d1 opened with 1 of the task's 2 Nails counted; [item] is chosen in the menu behind the
     * swiped card of Nails and the question answered yes.
     */
    private fun chooseInTheMenuOfNails(item: String, done: () -> Boolean) = inTheMenuOfNails {
        // The item picked from the line's menu.
        click(item)
        // Each of these items asks first.
        click("Да")
        // The caller's condition on the database ends the wait.
        waitFor(done)
    }

    /** d1 opened with 1 of the task's 2 Nails counted, and the menu behind the swiped card of Nails shown for [block]. */
    private fun inTheMenuOfNails(block: () -> Unit) {
        // One log of 1 Nail, so d1 opens with a line for Nails.
        insertLogOfNails("l1", qty = "1", createdAt = 1_000)
        showDocScreen {
            waitFor { rule.onAllNodesWithText("Nails").fetchSemanticsNodes().isNotEmpty() }
            // The first node naming Nails is its card in the lines.
            rule.onAllNodesWithText("Nails").onFirst().performTouchInput { swipeLeft() }
            // The actions behind the card: the line's menu, then its article card.
            rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Nails", substring = true))).onFirst().performClick()
            // Runs while the menu is still open, inside the launched screen.
            block()
        }
    }

    @Test
    fun lineMenuOpensTheArticleCard() = inTheMenuOfNails {
        // The menu item that opens Nails' article card.
        click(resString(R.string.action_menu_invent_article_doc_detail_open_article_card))
        // The card's toolbar, not the lines' (their filter, add button and search).
        rule.awaitShownAndGone(
            listOf(resString(R.string.title_article_card), resString(R.string.title_article_barcodes), "Nails"),
            gone = listOf(resString(R.string.subtitle_inventory_filter_all), resString(R.string.action_add)),
        )
    }

    @Test
    fun lineMenuOpensLabelPrintingWithTheArticle() {
        // A barcode for Nails, which the label printing should show.
        onIo { db.articleBarcodeDao().insert(ArticleBarcodeDbEntity().apply { articleId = "a1"; value = "4600001" }) }
        inTheMenuOfNails {
            click(resString(R.string.action_menu_invent_article_doc_detail_open_print_form))
            // The print screen shows its title, Nails and its barcode.
            rule.awaitShownAndGone(listOf(resString(R.string.title_print_label), "Nails", "4600001"))
        }
    }

    @Test
    fun lineMenuShowsThePhotoOfTheArticleAndEndsTheLoading() {
        // A real JPEG in a1's images folder, written before the screen opens.
        imagesFolderOf(ExchangeItemSource.BookItem.ArticleBook, "a1").resolve("front.jpg").writeBytes(SMALLEST_JPEG)
        inTheMenuOfNails {
            // The photos sheet is opened by the menu item that shows the main image.
            val tiles = rule.openPhotos { click(resString(R.string.action_menu_invent_article_doc_detail_view_main_image)) }
            // The take-photo tile and the photo; the loading's progress is gone.
            waitFor { tiles().size == 2 }
            // The loading message must go once the photo is shown.
            rule.awaitGone(resString(R.string.dialog_invent_article_doc_detail_image_loading_message))
        }
    }

    @Test
    fun photoTakenOnTheLogConfirmIsKeptInTheImagesFolderAndCountedOnItsCard() {
        // Nails' barcode is known, with the confirm left on, so the scan opens the log confirm.
        onIo { db.articleBarcodeDao().insert(ArticleBarcodeDbEntity().apply { articleId = "a1"; value = "4600001" }) }
        showDocScreen {
            scan("4600001")
            // The article's photos, then the photos of this log: both none yet.
            waitFor { rule.onAllNodesWithText("Фото: 0").fetchSemanticsNodes().size == 2 }
            // The last of the two links is this log's photos.
            rule.onAllNodesWithText("Фото: 0").onLast().performScrollTo().performClick()
            // The sheet's entry that starts the camera.
            click("Сделать фото")
            // Answers the camera request of this screen's scenario and returns the file it wrote.
            val photo = rule.answerTheCamera(this)
            // The card counts it; the photos sheet, opened again with it, is closed.
            waitFor { rule.onAllNodes(hasText("Фото: 1") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            // Closes the photos sheet again before the confirm is accepted.
            click("Закрыть")
            // The log confirm's accept writes the log.
            rule.onAllNodesWithText("Принять").onLast().performClick()
            waitFor { logs().isNotEmpty() }
            // The photo is a non-empty file inside the app's images path.
            assertTrue(photo.path, photo.isFile && photo.length() > 0 && photo.startsWith(koin.get<FileStorage>().imagesPath()))
        }
        assertEquals("a1", logs().single().articleId)
    }

    @Test
    fun photoTakenOnTheBatchConfirmIsKeptWithTheArticleAndShownInItsPhotos() {
        showBatchConfirmationOfTwoArticles {
            // Nails has no photo yet and photofixation is on: its picture opens the photos sheet, whose only tile takes one.
            val tiles = rule.openPhotosBeside("Nails")
            waitFor { tiles().size == 1 }
            val tile = tiles().single()
            // Tapped by its node id, so the tile found in the sheet is the one clicked.
            rule.onNode(SemanticsMatcher("the take-photo tile") { it.id == tile }).performClick()
            val photo = rule.answerTheCamera(this)
            // Kept with the photos of Nails in the articles book.
            assertTrue(photo.path, photo.parentFile!!.path.endsWith("articles/a1"))
            // Closed by its scrim and opened again once the screen has read the photo, the sheet holds it by the tile.
            val scrim = hasContentDescription("Закрыть лист")
            // Retried as a whole: the scrim is tapped only while the sheet is open, the picture is
            // tapped again, and the main looper idles, until the photo has been read and the sheet
            // shows two tiles.
            waitFor {
                if (rule.onAllNodes(scrim).fetchSemanticsNodes().isNotEmpty()) rule.onNode(scrim).performClick()
                rule.tapPictureBeside("Nails")
                rule.waitForIdle()
                tiles().size == 2
            }
        }
    }

    /** The barcode [value] of the article [articleId] known; scans are logged without the article confirm screen. */
    private fun knowBarcodeAndLogWithoutConfirmation(articleId: String, value: String) {
        onIo {
            // Both the article and the value take the arguments, named with this to set the
            // entity's fields.
            db.articleBarcodeDao().insert(ArticleBarcodeDbEntity().apply { this.articleId = articleId; this.value = value })
            // The confirm off for the whole test, put back in tearDown.
            koin.get<InventArticleSettingsRepository>().saveConfirmArticleEnabled(false)
        }
        // The saved setting reaches SettingsManager later; screens launched before this would
        // still ask to confirm.
        awaitUntil { !settings.inventArticle.isConfirmArticleEnabled }
    }

    /**
     * A getter, so it comes from the current Koin context on each use.
     */
    private val settings get() = koin.get<SettingsManager>()

    /** A licensed device (a demo only marks the document) exchanging as [block] sets, in UTF-8. */
    private fun configureExchange(block: suspend ExchangeSettingsSaver.() -> Unit) {
        onIo {
            settings.license().saveWorkMode(LicenseWorkMode.License)
            // dev1 names the device's folder in the unload path.
            settings.app().saveDeviceId("dev1")
            // The encoding is set before the caller's settings, which run in the same exchange
            // saver.
            settings.exchange().apply { saveUnloadEncoding(Encoding.UTF_8); block() }
        }
        // Both values must be read back before the unload runs.
        awaitUntil { settings.license.workMode == LicenseWorkMode.License && settings.app.deviceId == "dev1" }
    }

    /** A scan is logged, then the document is unloaded from its menu and so marked. */
    private fun unloadFromTheDocMenu() {
        knowBarcodeAndLogWithoutConfirmation("a1", "4600001")
        showDocScreen {
            // One log of Nails to unload.
            scan("4600001")
            // The unload must follow the written log, or the file would have no line.
            waitFor { logs().isNotEmpty() }
            openDocMenu()
            click("Выгрузить документ")
            // UNLOADED marks the unload as finished.
            waitFor { onIo { db.inventArticleDocDao().getById("d1") }?.status == InventDocStatus.UNLOADED }
        }
    }

    /** The document's header line, then its log line of Nails. */
    private fun assertUnloadedLines(text: String) {
        // The first two lines of the trimmed text; fewer than two fails the destructuring.
        val (header, line) = text.trim().lines()
        // d1 and its number first; the signed user, the warehouse and two empty fields last.
        assertTrue(header, header.startsWith("d1;N1;") && header.endsWith(";u1;w1;;"))
        // The log line starts with its own id, then the article and the scanned barcode.
        assertTrue(line, line.startsWith(logs().single().id + ";a1;4600001;"))
    }

    /** The bottom bar's last icon opens the document's menu. */
    private fun openDocMenu() {
        // Clickable nodes with an empty content description, the way the bottom bar's icons are
        // found here.
        val icons = hasClickAction() and hasContentDescription("")
        waitFor { rule.onAllNodes(icons).fetchSemanticsNodes().isNotEmpty() }
        // Found by its node, as the log's lines may come in between.
        val menu = rule.onAllNodes(icons).fetchSemanticsNodes().maxBy { it.boundsInRoot.let { b -> b.bottom * 10_000 + b.right } }.id
        // Matched by its node id, picked above.
        rule.onNode(SemanticsMatcher("the menu button") { it.id == menu }).performClick()
    }

    /**
     * The test application, used for its strings and files folder.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun click(text: String) {
        // Waits in the unmerged tree, where texts inside merged nodes are found too.
        waitFor { rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // Taps the last matching node, the one drawn on top when a sheet repeats a text.
        rule.onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
    }

    /** Opens the document as the documents list does (InventArticleDocumentsScreenComponent.openDoc), waits for its log tab. */
    /** The tags of a1 (Nails, not in the task) and a2 (in it) are read; [block] runs once the batch confirmation lists them. */
    private fun showBatchConfirmationOfTwoArticles(block: ActivityScenario<InventArticleDocActivity>.() -> Unit) {
        onIo {
            // Each article has its own tag.
            db.articleRfidDao().insert(ArticleRfidDbEntity().apply { articleId = "a1"; value = "E2001" })
            db.articleRfidDao().insert(ArticleRfidDbEntity().apply { articleId = "a2"; value = "E2002" })
            // A task of 1 Hammer, so Nails stays outside the task.
            db.inventArticleTaskDao().insert(InventArticleTaskDbEntity().apply { docId = "d1"; articleId = "a2"; qty = "1" })
        }
        // Chosen before the activity is launched.
        useTheRfidReader()
        showDocScreen {
            // Both tags are read at once, so both articles come in one batch.
            readTags("E2001", "E2002")
            // The batch confirmation's title and Nails both show before the block runs.
            waitFor { listOf("Подтверждение списка", "Nails").all { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
            block()
        }
    }

    private fun showDocScreen(block: ActivityScenario<InventArticleDocActivity>.() -> Unit) {
        // The activity's doc_id extra names d1.
        val intent = Intent().setClassName(app, InventArticleDocActivity::class.java.name).putExtra("doc_id", "d1")
        // use closes the scenario after the block, so every screen test ends with its activity
        // gone.
        ActivityScenario.launch<InventArticleDocActivity>(intent).use {
            // The log tab's text shows once the document has loaded.
            waitFor { rule.onAllNodesWithText("Журнал").fetchSemanticsNodes().isNotEmpty() }
            it.block()
        }
    }

    /** The Chainway R6 reader (Bluetooth) chosen in the device settings, which the document's activity connects. */
    /** Waits running the main looper, where the results of the IO threads come back. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); condition() }

    private companion object {
        /**
         * The scan info the model tests pass; its barcode 4600001 is the value some screen tests
         * give Nails.
         */
        val SCAN = InventArticleScanInfo(ScannedBarcode("4600001"))
    }
}
