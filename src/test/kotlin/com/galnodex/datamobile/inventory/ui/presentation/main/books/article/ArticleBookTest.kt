/*
 * Drives the articles book through its Compose screens under Robolectric on a fixed 360x640 dp
 * screen. Each test hands openBook the book files as rows of id;name;description, plus tag and
 * barcode files where needed, then clicks, searches and scans, and reads both what is shown and
 * what lands in storage. Objects from the Koin context, such as FileStorage, the database and
 * settings, are only reached while that context runs; tearDown stops it and restores settings
 * after every test. Photo tests write SMALLEST_JPEG into an article's images folder before the
 * book opens.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.startFtpServer
import com.galnodex.datamobile.inventory.ui.presentation.main.books.allFiles
import com.galnodex.datamobile.inventory.ui.presentation.main.books.takePhotoBeside
import com.galnodex.datamobile.inventory.ui.presentation.main.books.SMALLEST_JPEG
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appDatabase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appSettings
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShownAndGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.connectTheDeviceToTheInternet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.imagesFolderOf
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openPhotosBeside
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.searchFor
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapToolbarIcon
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useFtpServer
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D10, D11, D15, D16: the articles book from the Books tab: browse, search, filter, scan; a card and its photos, taken with the camera too; the book menu's unloads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleBookTest {

    /**
     * An empty compose rule launches no activity itself; every helper takes this rule to find and
     * act on nodes in whatever openBook brings up.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs after every test, passed or failed, so an exchange type or licence set by one test does
     * not carry into the next.
     */
    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /** The images folder of article [id], where the camera puts its photos. */
    private fun imagesOf(id: String) = imagesFolderOf(ExchangeItemSource.BookItem.ArticleBook, id)

    /**
     * A1 alone has a description, which the card test reads back; the first test gives A1 a tag
     * and A3 a barcode, so the RFID filter and the scan reach different rows.
     */
    private val articles = "1_article.dm" to "+\n+;A1;Bolt M8;zinc plated;0\n+;A2;Bolt M10;;0\n+;A3;Nut;;0\n"

    @Test
    fun bookListsTheArticlesNarrowsThemBySearchAndFilterAndOpensTheScannedOne() = rule.openBook(
        resString(R.string.title_article_book), articles,
        "1_article_rfid.dm" to "+\n+;A1;E2001\n", "1_article_barcode.dm" to "+\n+;A3;4600003\n",
    ) {
        // All three names must be listed first, so that what the search hides afterwards is due to
        // the query and not to a list still loading.
        listOf("Bolt M8", "Bolt M10", "Nut").forEach { rule.awaitText(it) }

        // The search icon sits left of the menu's.
        rule.searchFor(resString(R.string.title_article_book_screen), "Bolt", searchIconFromEnd = 1)
        // "Bolt" keeps Bolt M8 and Bolt M10 and drops Nut.
        rule.awaitShownAndGone(listOf("Bolt M10"), listOf("Nut"))

        // The filter button is found by the label of the filter in use, all data; with RFID is
        // picked in its sheet and accepted.
        rule.click(resString(R.string.enum_articles_filter_all_data))
        rule.click(resString(R.string.enum_articles_filter_with_rfid))
        rule.click(resString(R.string.action_accept))
        // With the search and the RFID filter both in force only Bolt M8 stays, since only A1 has
        // a tag (E2001).
        rule.awaitShownAndGone(listOf("Bolt M8"), listOf("Bolt M10"))

        // Nut is outside the list shown, its barcode still opens its card.
        scan("4600003")
        rule.awaitText(resString(R.string.title_article_card))
        rule.awaitText("Nut")
    }

    @Test
    fun cardShowsTheArticleAndListsItsPhotos() {
        // Written before the book opens, so the card's photos hold this file next to the
        // take-photo tile.
        imagesOf("A1").resolve("side.jpg").writeBytes(SMALLEST_JPEG)
        rule.openBook(resString(R.string.title_article_book), articles) {
            rule.click("Bolt M8")
            rule.awaitText(resString(R.string.title_article_card))
            rule.awaitText("zinc plated")
            // The picture beside the name opens the article's photos: the take-photo tile and side.jpg.
            val tiles = rule.openPhotosBeside("Bolt M8")
            // waitFor polls until the two tiles are there instead of checking only once.
            rule.waitFor { tiles().size == 2 }
        }
    }

    @Test
    fun menuUnloadsTheChangedTagsToTheLocalOutFolder() = rule.openBook(null, articles, "1_article_rfid.dm" to "+\n+;A1;E2001\n") {
        // A tag bound on this device: loaded tags are not changed ones.
        offMainThread {
            // The row is marked isUpdated, while E2001 is loaded from the file without that mark.
            appDatabase().articleRfidDao()
                .insert(ArticleRfidDbEntity().apply { articleId = "A2"; value = "E2002"; isUpdated = true })
        }
        // openBook got a null title, so the book is opened here, only once the changed tag is in
        // the database.
        rule.click(resString(R.string.title_article_book))
        rule.awaitText("Bolt M8")
        // fromEnd = 0 is the rightmost toolbar icon, the menu; the search icon sits at 1.
        rule.tapToolbarIcon(resString(R.string.title_article_book_screen), fromEnd = 0)
        rule.click(resString(R.string.action_menu_unload_changes))
        // FileStorage comes from the Koin context, so it is read here, before tearDown stops that
        // context.
        val out = File(GlobalContext.get().get<FileStorage>().outPath())
        // The file is found by its suffix alone, since the test does not set the name's prefix;
        // single fails if two such files are written.
        rule.waitFor { out.walk().any { it.name.endsWith("_article_rfid.csv") } }
        val lines = out.walk().single { it.name.endsWith("_article_rfid.csv") }.readText().lines()
        // The first line must be "+", the changed tag A2;E2002 must be present, and no line may
        // hold the loaded E2001; the lines themselves make up the failure message.
        assertTrue(lines.toString(), lines.first() == "+" && "+;A2;E2002" in lines && lines.none { "E2001" in it })
    }

    @Test
    fun menuUnloadsThePhotosToTheFtpServer() {
        imagesOf("A1").resolve("side.jpg").writeBytes(SMALLEST_JPEG)
        // A local FTP server, stopped in finally even when an assertion fails.
        val server = startFtpServer()
        try {
            offMainThread { appSettings().exchange().useFtpServer(server) }
            // The exchange setting is saved off the main thread, so the test waits until FTP is
            // the type read back before going on.
            rule.waitFor { appSettings().exchange.exchangeType == ExchangeType.FTP }
            connectTheDeviceToTheInternet()
            rule.openBook(resString(R.string.title_article_book), articles) {
                rule.awaitText("Bolt M8")
                rule.tapToolbarIcon(resString(R.string.title_article_book_screen), fromEnd = 0)
                rule.click(resString(R.string.action_menu_export_images))
                rule.click(resString(R.string.action_yes))
                // The photo is stored under a folder named after the article id, so its path on
                // the server ends in /A1/side.jpg.
                rule.waitFor { server.allFiles().any { it.endsWith("/A1/side.jpg") } }
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun photoTakenFromTheCardIsShownInItsPhotosAndKeptInItsImagesFolder() = rule.openBook(resString(R.string.title_article_book), articles) { scenario ->
        rule.click("Bolt M10")
        rule.awaitText(resString(R.string.title_article_card))
        val photo = rule.takePhotoBeside("Bolt M10", scenario)
        // Comparing canonical files avoids false mismatches between two spellings of one path; the
        // folder must hold exactly this one photo, and !! fails if the folder is missing.
        assertEquals(listOf(photo.canonicalFile), imagesOf("A2").listFiles()!!.map { it.canonicalFile })
    }
}
