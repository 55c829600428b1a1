package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.enums.ButtonType
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.*
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.startFtpServer
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.allFiles
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.shown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tap
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import com.rscja.deviceapi.RFIDWithUHFBLE
import com.rscja.deviceapi.entity.UHFTAGInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.mockftpserver.fake.filesystem.FileEntry
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/*
 * Steps the subject book's screen tests share (this file and the card, barcodes, barcode details and
 * RFIDs tests): the app's database and settings as its Koin modules build them, the subject card
 * opened from the book, the RFID reader stand-in and the actions revealed behind a swiped card.
 */

private val subjectsIo = Executors.newSingleThreadExecutor()

/** Room refuses queries on the main thread, which is the test thread under Robolectric. */
internal fun <T> onSubjectsIo(block: suspend () -> T): T = subjectsIo.submit<T> { runBlocking { block() } }.get()

internal fun subjectsSettings(): SettingsManager = GlobalContext.get().get()

internal fun subjectsDb() = GlobalContext.get().get<DmInventDatabase>().activeDatabase()

/** The settings' data stores outlive one test's app: what the subject tests change is put back. */
internal fun restoreSubjectsSettings() = onSubjectsIo {
    subjectsSettings().apply {
        license().saveWorkMode(LicenseWorkMode.Demo)
        exchange().saveExchangeType(ExchangeType.LOCAL)
        device().clearRfidVendor()
        remapButtons().saveKey(ButtonType.RFID, ButtonType.RFID.defaultCode)
    }
}

/** The subjects book opened on [files] loaded by the app, then the card of the subject [name] tapped in its list. */
internal fun ComposeTestRule.openSubjectCard(name: String, vararg files: Pair<String, String>, block: (ActivityScenario<MainActivity>) -> Unit) =
    openBook(resString(R.string.title_subject_book), *files) { scenario ->
        tap(name)
        awaitShown(resString(R.string.title_subject_card))
        block(scenario)
    }

/** The Chainway R6 reader of the device settings, read by the key F8; set before the app's activity starts. */
internal fun useTheRfidReader() {
    val settings = subjectsSettings()
    onSubjectsIo {
        settings.device().saveRfidVendor(RfidScannerVendor.CHAINWAY_R6)
        settings.device().saveRfidDeviceBtMac("00:11:22:33:44:55")
        settings.remapButtons().saveKey(ButtonType.RFID, KeyEvent.KEYCODE_F8)
    }
    awaitUntil { settings.device.rfidVendor != null && settings.remapButtons.rfidKey == KeyEvent.KEYCODE_F8 }
}

/** The RFID key held while the reader stand-in reads [tags], then released, which ends the reader's inventory run. */
internal fun ActivityScenario<MainActivity>.readTags(vararg tags: String) {
    fun rfidKey(action: Int) = onActivity {
        val now = SystemClock.uptimeMillis()
        it.dispatchKeyEvent(KeyEvent(now, now, action, KeyEvent.KEYCODE_F8, 0))
    }
    rfidKey(KeyEvent.ACTION_DOWN)
    RFIDWithUHFBLE.deliver(*tags.map { UHFTAGInfo(it, "-50") }.toTypedArray())
    Thread.sleep(300) // the reader's inventory thread takes the tags from its buffer
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    rfidKey(KeyEvent.ACTION_UP)
}

/** The last node on screen that [matcher] matches in the merged tree, where a button carries its text. */
internal fun ComposeTestRule.shownButton(matcher: SemanticsMatcher): SemanticsNodeInteraction? =
    onAllNodes(matcher).let { nodes -> List(nodes.fetchSemanticsNodes().size) { nodes[it] }.lastOrNull { it.isDisplayed() } }

/** The card showing [text] swiped left, then the [fromRight]-th of the actions it reveals (0: the rightmost) tapped. */
internal fun ComposeTestRule.tapRevealedAction(text: String, fromRight: Int = 0) {
    waitFor { shownButton(hasText(text)) != null }
    val swiped = shownButton(hasText(text))!!
    val card = swiped.fetchSemanticsNode().boundsInRoot
    swiped.performTouchInput { swipeLeft() }
    waitForIdle()
    val actions = onAllNodes(hasClickAction() and !hasText("", substring = true)).fetchSemanticsNodes()
        .filter { it.boundsInRoot.top <= card.bottom && it.boundsInRoot.bottom >= card.top }
        .sortedByDescending { it.boundsInRoot.right }
    val id = actions[fromRight].id
    onNode(SemanticsMatcher("revealed action $id") { it.id == id }).performClick()
}

/** Taps the last button (a node one can click) showing [text]. */
internal fun ComposeTestRule.tapButton(text: String) {
    waitFor { shownButton(hasClickAction() and hasText(text)) != null }
    shownButton(hasClickAction() and hasText(text))!!.performClick()
}

/** Types [text] into the text field shown (a sheet's or the toolbar's search). */
internal fun ComposeTestRule.typeIn(text: String) {
    waitFor { shown(hasSetTextAction()) != null }
    shown(hasSetTextAction())!!.performTextReplacement(text)
}

/**
 * D2, D8, D9: the subjects book from the Books tab, with the subjects the app loaded: its list,
 * search and filter, the cards a scan and a read tag open, and its menu's unloads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectBookTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        restoreSubjectsSettings()
        stopKoin()
    }

    private val subjects = arrayOf(
        "1_subject.dm" to "+\n+;S1;Table;;;;;;;0\n+;S2;Chair;;;;;;;0\n+;S3;Tablet;;;;;;;0\n",
        "1_subject_barcode.dm" to "+\n+;S3;4600003\n",
        "1_subject_rfid.dm" to "+\n+;S2;E2002\n",
    )

    private val bookTitle get() = resString(R.string.title_subject_book_screen)

    /** The toolbar's icons by the book's title: the search, then the menu. */
    private fun toolbarIcon(last: Boolean) = rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(bookTitle)), useUnmergedTree = true)
        .let { if (last) it.onLast() else it.onFirst() }

    private fun awaitSubjects(vararg names: String) = rule.waitFor {
        listOf("Table", "Chair", "Tablet").all { (rule.shown(hasText(it)) != null) == (it in names) }
    }

    @Test
    fun bookListsTheLoadedSubjectsAndNarrowsThemBySearchAndByFilter() = rule.openBook(resString(R.string.title_subject_book), *subjects) {
        awaitSubjects("Table", "Chair", "Tablet")
        rule.awaitShown(bookTitle)
        toolbarIcon(last = false).performClick()
        rule.typeIn("Tab")
        awaitSubjects("Table", "Tablet")
        rule.typeIn("")
        awaitSubjects("Table", "Chair", "Tablet")
        // The filter button shows the filter in use; its sheet sets another.
        rule.tap(resString(R.string.enum_subjects_filter_all_data))
        rule.tap(resString(R.string.enum_subjects_filter_with_rfid))
        rule.tap(resString(R.string.action_accept))
        awaitSubjects("Chair")
        rule.awaitShown(resString(R.string.enum_subjects_filter_with_rfid))
    }

    @Test
    fun scannedBarcodeAndTagReadByTheReaderOpenTheCardsOfTheirSubjects() {
        useTheRfidReader()
        rule.openBook(resString(R.string.title_subject_book), *subjects) { scenario ->
            awaitSubjects("Table", "Chair", "Tablet")
            scan("4600003")
            rule.awaitShown(resString(R.string.title_subject_card))
            rule.awaitGone("Table")
            rule.awaitShown("Tablet")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            awaitSubjects("Table", "Chair", "Tablet")
            // Tags are looked up with a licence for RFID.
            val settings = subjectsSettings()
            GlobalContext.get().get<LicenseProvider>()
                .applyLicense(License.getAvailable(LicenseVariant.LifetimeFile, LicenseSource.File, listOf(LicenseModules.RFID)))
            onSubjectsIo { settings.license().saveWorkMode(LicenseWorkMode.License) }
            awaitUntil { settings.license.workMode == LicenseWorkMode.License }
            scenario.readTags("E2002")
            rule.awaitShown(resString(R.string.title_subject_card))
            rule.awaitGone("Table")
            rule.awaitShown("Chair")
        }
    }

    /**
     * Exchange for real (licence mode, device dev1, UTF-8) as [exchange] says, then the book's
     * menu: S1's barcode 4600009 and tag E2009 changed on the device are unloaded, and with [photos]
     * S1's photo front.jpg too, once the book is left when [photosSent].
     */
    private fun unloadFromTheMenu(
        photos: Boolean,
        exchange: suspend ExchangeSettingsSaver.() -> Unit,
        photosSent: () -> Boolean = { true },
        ready: (SettingsManager) -> Boolean,
    ) {
        rule.openBook(null, "1_subject.dm" to "+\n+;S1;Table;;;;;;;0\n") {
            val settings = subjectsSettings()
            onSubjectsIo {
                subjectsDb().subjectBarcodeDao().insert(SubjectBarcodeDbEntity().apply { subjectId = "S1"; value = "4600009"; isUpdated = true })
                subjectsDb().subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "S1"; value = "E2009"; isUpdated = true })
                settings.license().saveWorkMode(LicenseWorkMode.License)
                settings.app().saveDeviceId("dev1")
                settings.exchange().apply { saveUnloadEncoding(Encoding.UTF_8); exchange() }
            }
            awaitUntil { settings.license.workMode == LicenseWorkMode.License && settings.app.deviceId == "dev1" && ready(settings) }
            val images = GlobalContext.get().get<FileRepository>().getImagePathByImageSource(ExchangeItemSource.BookItem.SubjectBook, "S1")
            File(images).parentFile!!.apply { mkdirs() }.resolve("front.jpg").writeBytes(byteArrayOf(1))
            // The menu is built when the book opens, from the exchange and the licence.
            rule.tap(resString(R.string.title_subject_book))
            rule.awaitShown("Table")
            toolbarIcon(last = true).performClick()
            rule.tap(resString(R.string.action_menu_unload_changes))
            rule.awaitShown(resString(R.string.notification_unloading_updated_items_finished))
            // Once sent, the changes are no longer marked.
            assertTrue(onSubjectsIo { subjectsDb().subjectBarcodeDao().getUpdatedList().isEmpty() && subjectsDb().subjectRfidDao().getUpdatedList().isEmpty() })
            if (photos) {
                // The snackbar at the top covers the toolbar until it goes.
                rule.awaitGone(resString(R.string.notification_unloading_updated_items_finished))
                toolbarIcon(last = true).performClick()
                rule.tap(resString(R.string.action_menu_export_images))
                rule.tap(resString(R.string.action_yes))
                rule.waitFor(photosSent)
            }
        }
    }

    @Test
    fun changedBarcodesAndTagsAreUnloadedFromTheMenuToTheLocalOutFolder() {
        unloadFromTheMenu(photos = false, { saveExchangeType(ExchangeType.LOCAL) }) { it.exchange.exchangeType == ExchangeType.LOCAL }
        val out = File(GlobalContext.get().get<FileStorage>().outPath()).walk().filter { it.isFile }.toList()
        assertEquals("+\r\n+;S1;4600009", out.single { it.name.endsWith("_subject_barcode.csv") }.readText().trim())
        assertEquals("+\r\n+;S1;E2009", out.single { it.name.endsWith("_subject_rfid.csv") }.readText().trim())
    }

    @Test
    fun changedDataAndPhotosAreUnloadedFromTheMenuToTheFtpServer() {
        val server = startFtpServer()
        try {
            // The device is online (Robolectric's network has no Internet capability by default).
            val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            unloadFromTheMenu(photos = true, {
                saveFtpAddress("127.0.0.1"); saveFtpPort(server.serverControlPort); saveFtpLogin("user"); saveFtpPassword("pass")
                saveExchangeType(ExchangeType.FTP)
            }, { server.allFiles().any { it.endsWith("/S1/front.jpg") } }) { it.exchange.exchangeType == ExchangeType.FTP }
            fun sent(name: String) = server.allFiles().single { it.startsWith("/DMInventTOIR/devices/dev1/exchange/out/") && it.endsWith(name) }
                .let { (server.fileSystem.getEntry(it) as FileEntry).createInputStream().readBytes().toString(Charsets.UTF_8).trim() }
            assertEquals("+\r\n+;S1;4600009", sent("_subject_barcode.csv"))
            assertEquals("+\r\n+;S1;E2009", sent("_subject_rfid.csv"))
        } finally {
            server.stop()
        }
    }
}
