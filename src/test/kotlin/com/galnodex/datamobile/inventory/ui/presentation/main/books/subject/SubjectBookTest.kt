/*
 * Drives the subjects book under Robolectric from the Books tab: its list, search and filter, the
 * cards that a scanned barcode or a read tag opens, scrolling a long list, and the menu's unloads.
 * Each test seeds book files through openBook; the unload tests also put changed rows and settings
 * into the app before the book is opened by hand. unloadFromTheMenu holds the unload flow once,
 * and two tests vary only the exchange it uses, local folder or FTP server, and whether photos go
 * too. Settings are written off the main thread and then awaited until they read back, because the
 * menu is built from them when the book opens.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsSaver
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.startFtpServer
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.allFiles
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appDatabase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appSettings
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitSearchNarrowing
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShownAndGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.connectTheDeviceToTheInternet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.imagesFolderOf
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.readTags
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.shown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapToolbarIcon
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useFtpServer
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useTheRfidReader
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.mockftpserver.fake.filesystem.FileEntry
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D2, D8, D9: the subjects book from the Books tab, with the subjects the app loaded: its list,
 * search and filter, the cards a scan and a read tag open, and its menu's unloads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectBookTest {

    /**
     * An empty rule, so openBook supplies the activity and the helpers find nodes through this
     * rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Restores settings and stops Koin after each test, so the licence, device id and exchange
     * type set here do not carry over.
     */
    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /**
     * S3 Tablet has barcode 4600003 and S2 Chair has tag E2002, while S1 Table has neither; "Tab"
     * matches Table and Tablet.
     */
    private val subjects = arrayOf(
        "1_subject.dm" to "+\n+;S1;Table;;;;;;;0\n+;S2;Chair;;;;;;;0\n+;S3;Tablet;;;;;;;0\n",
        "1_subject_barcode.dm" to "+\n+;S3;4600003\n",
        "1_subject_rfid.dm" to "+\n+;S2;E2002\n",
    )

    /**
     * A getter, so the title is looked up each time it is used.
     */
    private val bookTitle get() = resString(R.string.title_subject_book_screen)

    /**
     * Awaits the given names and the absence of the rest; awaitSubjects("Chair") waits for Chair
     * and for Table and Tablet to be gone.
     */
    private fun awaitSubjects(vararg names: String) = rule.awaitShownAndGone(names.toList(), listOf("Table", "Chair", "Tablet") - names.toSet())

    @Test
    fun bookListsTheLoadedSubjectsAndNarrowsThemBySearchAndByFilter() = rule.openBook(resString(R.string.title_subject_book), *subjects) {
        // The search icon sits left of the menu's.
        rule.awaitSearchNarrowing(bookTitle, "Tab", found = listOf("Table", "Tablet"), all = listOf("Table", "Chair", "Tablet"), searchIconFromEnd = 1)
        // The filter button shows the filter in use; its sheet sets another.
        rule.click(resString(R.string.enum_subjects_filter_all_data))
        // With RFID leaves only Chair, whose tag comes from the rfid file, and the filter button
        // then shows the new filter's name.
        rule.click(resString(R.string.enum_subjects_filter_with_rfid))
        rule.click(resString(R.string.action_accept))
        awaitSubjects("Chair")
        rule.awaitText(resString(R.string.enum_subjects_filter_with_rfid))
    }

    @Test
    fun scannedBarcodeAndTagReadByTheReaderOpenTheCardsOfTheirSubjects() {
        // The reader is set up before the book opens.
        useTheRfidReader()
        rule.openBook(resString(R.string.title_subject_book), *subjects) { scenario ->
            awaitSubjects("Table", "Chair", "Tablet")
            // 4600003 is S3's barcode, so the card opens on Tablet; Table being gone shows that
            // the card has replaced the list.
            scan("4600003")
            rule.awaitText(resString(R.string.title_subject_card))
            rule.awaitGone("Table")
            rule.awaitText("Tablet")
            // Back brings the full list back before the tag is read.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            awaitSubjects("Table", "Chair", "Tablet")
            // Tags are looked up with a licence for RFID.
            val settings = appSettings()
            // A licence with the RFID module is applied, and its work mode is saved and awaited
            // before the tag is read.
            GlobalContext.get().get<LicenseProvider>()
                .applyLicense(License.getAvailable(LicenseVariant.LifetimeFile, LicenseSource.File, listOf(LicenseModules.RFID)))
            offMainThread { settings.license().saveWorkMode(LicenseWorkMode.License) }
            awaitUntil { settings.license.workMode == LicenseWorkMode.License }
            // E2002 is S2's tag, so this card shows Chair.
            scenario.readTags("E2002")
            rule.awaitText(resString(R.string.title_subject_card))
            rule.awaitGone("Table")
            rule.awaitText("Chair")
        }
    }

    @Test
    fun quickSwipeToTheEndOfALongBookShowsItsLastRowWholeWithTheTabsHidden() =
        rule.openBook(resString(R.string.title_subject_book), "1_subject.dm" to "+\n" + (1..14).joinToString("") { "+;S$it;Subject %02d;;;;;;;0\n".format(it) }) {
            // boundsInRoot is clipped to the root, so a row cut off at the screen edge reports a
            // smaller height; !! fails if the row is not shown.
            fun row(name: String) = rule.shown(hasText(name), useUnmergedTree = false)!!.fetchSemanticsNode().boundsInRoot
            rule.awaitText("Subject 01")
            // The height of a whole row, as the reference for the last one.
            val height = row("Subject 01").height
            // A quick 100 ms swipe up on the scrollable list, followed by waitForIdle so the list
            // and the tabs settle before anything is measured.
            rule.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp(durationMillis = 100) }
            rule.waitForIdle()
            // The list, taller without the tabs, shows its last row whole (clipped bounds).
            assertEquals(height, row("Subject 14").height, 0.5f)
            // No node with the Tab role remains, so the tabs are hidden.
            assertTrue(rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).fetchSemanticsNodes().isEmpty())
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
        // With a null title the book is not opened yet; it is opened further down, after the
        // seeding, so its menu is built from the settings saved here.
        rule.openBook(null, "1_subject.dm" to "+\n+;S1;Table;;;;;;;0\n") {
            val settings = appSettings()
            offMainThread {
                // Both rows are marked isUpdated, so they are the changes the unload sends.
                appDatabase().subjectBarcodeDao().insert(SubjectBarcodeDbEntity().apply { subjectId = "S1"; value = "4600009"; isUpdated = true })
                appDatabase().subjectRfidDao().insert(SubjectRfidDbEntity().apply { subjectId = "S1"; value = "E2009"; isUpdated = true })
                settings.license().saveWorkMode(LicenseWorkMode.License)
                settings.app().saveDeviceId("dev1")
                settings.exchange().apply { saveUnloadEncoding(Encoding.UTF_8); exchange() }
            }
            // Saved settings are awaited until they read back; ready adds the check that belongs
            // to the exchange in use.
            awaitUntil { settings.license.workMode == LicenseWorkMode.License && settings.app.deviceId == "dev1" && ready(settings) }
            // A one-byte photo in S1's images folder, sent only when photos is true.
            imagesFolderOf(ExchangeItemSource.BookItem.SubjectBook, "S1").resolve("front.jpg").writeBytes(byteArrayOf(1))
            // The menu is built when the book opens, from the exchange and the licence.
            rule.click(resString(R.string.title_subject_book))
            rule.awaitText("Table")
            rule.tapToolbarIcon(bookTitle, fromEnd = 0)
            rule.click(resString(R.string.action_menu_unload_changes))
            // Unloading the changes ends with the finished notification, which the test waits for
            // before it checks the database.
            rule.awaitText(resString(R.string.notification_unloading_updated_items_finished))
            // Once sent, the changes are no longer marked.
            assertTrue(offMainThread { appDatabase().subjectBarcodeDao().getUpdatedList().isEmpty() && appDatabase().subjectRfidDao().getUpdatedList().isEmpty() })
            if (photos) {
                // The snackbar at the top covers the toolbar until it goes.
                rule.awaitGone(resString(R.string.notification_unloading_updated_items_finished))
                rule.tapToolbarIcon(bookTitle, fromEnd = 0)
                rule.click(resString(R.string.action_menu_export_images))
                rule.click(resString(R.string.action_yes))
                // photosSent is polled until the photo shows up at its destination.
                rule.waitFor(photosSent)
            }
        }
    }

    @Test
    fun changedBarcodesAndTagsAreUnloadedFromTheMenuToTheLocalOutFolder() {
        // Unloads to the local out folder, without photos.
        unloadFromTheMenu(photos = false, { saveExchangeType(ExchangeType.LOCAL) }) { it.exchange.exchangeType == ExchangeType.LOCAL }
        val out = File(GlobalContext.get().get<FileStorage>().outPath()).walk().filter { it.isFile }.toList()
        // The unloaded files use \r\n line ends; trim drops the trailing ones, so each file is its
        // "+" line plus the single changed row.
        assertEquals("+\r\n+;S1;4600009", out.single { it.name.endsWith("_subject_barcode.csv") }.readText().trim())
        assertEquals("+\r\n+;S1;E2009", out.single { it.name.endsWith("_subject_rfid.csv") }.readText().trim())
    }

    @Test
    fun changedDataAndPhotosAreUnloadedFromTheMenuToTheFtpServer() {
        // A local FTP server, stopped in finally even when an assertion fails.
        val server = startFtpServer()
        try {
            connectTheDeviceToTheInternet()
            // Photos are sent too, and the wait ends once S1's front.jpg is on the server.
            unloadFromTheMenu(photos = true, { useFtpServer(server) }, { server.allFiles().any { it.endsWith("/S1/front.jpg") } }) { it.exchange.exchangeType == ExchangeType.FTP }
            // Looks the file up in the out folder of device dev1, the id saved in
            // unloadFromTheMenu, and reads its content as UTF-8, the encoding saved there; single
            // fails unless exactly one file matches.
            fun sent(name: String) = server.allFiles().single { it.startsWith("/DMInventTOIR/devices/dev1/exchange/out/") && it.endsWith(name) }
                .let { (server.fileSystem.getEntry(it) as FileEntry).createInputStream().readBytes().toString(Charsets.UTF_8).trim() }
            assertEquals("+\r\n+;S1;4600009", sent("_subject_barcode.csv"))
            assertEquals("+\r\n+;S1;E2009", sent("_subject_rfid.csv"))
        } finally {
            server.stop()
        }
    }
}
