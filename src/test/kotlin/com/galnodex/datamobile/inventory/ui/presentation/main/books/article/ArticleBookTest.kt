package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.UniversalBarcodeScanner
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.startFtpServer
import com.galnodex.datamobile.inventory.ui.presentation.main.books.allFiles
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** D10, D11, D15, D16: the articles book from the Books tab: browse, search, filter, scan; a card; the book menu's unloads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleBookTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val koin get() = GlobalContext.get()
    private val settings get() = koin.get<SettingsManager>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        offMainThread { settings.exchange().saveExchangeType(ExchangeType.LOCAL) }
        stopKoin()
    }

    private fun string(id: Int) = app.getString(id)

    private fun scan(barcode: String) =
        app.sendBroadcast(Intent(UniversalBarcodeScanner.ACTION_SCAN).putExtra(UniversalBarcodeScanner.EXTRA_DATA, barcode))

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The images folder of article [id], where the camera puts its photos. */
    private fun imagesOf(id: String) = File(
        koin.get<FileRepository>().getImagePathByImageSource(ExchangeItemSource.BookItem.ArticleBook, id)
    ).parentFile!!.apply { mkdirs() }

    private val articles = "1_article.dm" to "+\n+;A1;Bolt M8;zinc plated;0\n+;A2;Bolt M10;;0\n+;A3;Nut;;0\n"

    @Test
    fun bookListsTheArticlesNarrowsThemBySearchAndFilterAndOpensTheScannedOne() = rule.openBook(
        string(R.string.title_article_book), articles,
        "1_article_rfid.dm" to "+\n+;A1;E2001\n", "1_article_barcode.dm" to "+\n+;A3;4600003\n",
    ) {
        listOf("Bolt M8", "Bolt M10", "Nut").forEach { rule.awaitText(it) }

        // The search icon sits left of the menu's.
        rule.tapToolbarIcon(string(R.string.title_article_book_screen), fromEnd = 1)
        rule.waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Bolt")
        rule.waitFor { !shown("Nut") && shown("Bolt M10") }

        rule.click(string(R.string.enum_articles_filter_all_data))
        rule.click(string(R.string.enum_articles_filter_with_rfid))
        rule.click(string(R.string.action_accept))
        rule.waitFor { !shown("Bolt M10") && shown("Bolt M8") }

        // Nut is outside the list shown, its barcode still opens its card.
        scan("4600003")
        rule.awaitText(string(R.string.title_article_card))
        rule.awaitText("Nut")
    }

    @Test
    fun cardShowsTheArticleAndListsItsPhotos() {
        imagesOf("A1").resolve("side.jpg").writeBytes(JPEG)
        rule.openBook(string(R.string.title_article_book), articles) {
            rule.click("Bolt M8")
            rule.awaitText(string(R.string.title_article_card))
            rule.awaitText("zinc plated")
            // The picture beside the name opens the list of the article's photos.
            val picture = hasClickAction() and hasAnySibling(hasText("Bolt M8"))
            rule.waitFor { rule.onAllNodes(picture, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(picture, useUnmergedTree = true).onFirst().performClick()
            rule.awaitText(app.getString(R.string.title_invent_article_log_confirm_photos, 1))
            rule.awaitText("side.jpg")
        }
    }

    @Test
    fun menuUnloadsTheChangedTagsToTheLocalOutFolder() = rule.openBook(null, articles, "1_article_rfid.dm" to "+\n+;A1;E2001\n") {
        // A tag bound on this device: loaded tags are not changed ones.
        offMainThread {
            koin.get<DmInventDatabase>().activeDatabase().articleRfidDao()
                .insert(ArticleRfidDbEntity().apply { articleId = "A2"; value = "E2002"; isUpdated = true })
        }
        rule.click(string(R.string.title_article_book))
        rule.awaitText("Bolt M8")
        rule.tapToolbarIcon(string(R.string.title_article_book_screen), fromEnd = 0)
        rule.click(string(R.string.action_menu_unload_changes))
        val out = File(koin.get<FileStorage>().outPath())
        rule.waitFor { out.walk().any { it.name.endsWith("_article_rfid.csv") } }
        val lines = out.walk().single { it.name.endsWith("_article_rfid.csv") }.readText().lines()
        assertTrue(lines.toString(), lines.first() == "+" && "+;A2;E2002" in lines && lines.none { "E2001" in it })
    }

    @Test
    fun menuUnloadsThePhotosToTheFtpServer() {
        imagesOf("A1").resolve("side.jpg").writeBytes(JPEG)
        val server = startFtpServer()
        try {
            offMainThread {
                settings.exchange().apply {
                    saveFtpAddress("127.0.0.1"); saveFtpPort(server.serverControlPort); saveFtpLogin("user"); saveFtpPassword("pass")
                    saveExchangeType(ExchangeType.FTP)
                }
            }
            rule.waitFor { settings.exchange.exchangeType == ExchangeType.FTP }
            // The device is online (Robolectric's network has no Internet capability by default).
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            rule.openBook(string(R.string.title_article_book), articles) {
                rule.awaitText("Bolt M8")
                rule.tapToolbarIcon(string(R.string.title_article_book_screen), fromEnd = 0)
                rule.click(string(R.string.action_menu_export_images))
                rule.click(string(R.string.action_yes))
                rule.waitFor { server.allFiles().any { it.endsWith("/A1/side.jpg") } }
            }
        } finally {
            server.stop()
        }
    }

    private companion object {
        /** The smallest JPEG: start and end markers around a JFIF header. */
        val JPEG = byteArrayOf(-1, -40, -1, -32, 0, 16, 74, 70, 73, 70, 0, -1, -39)
    }
}

/** The clickable nodes without text: icon buttons, the actions behind swiped cards. */
private val icons = hasClickAction() and !hasText("", substring = true)

/**
 * Taps one of the toolbar's icon buttons (search, then the menu, when the screen has them): the
 * small clickable nodes without text level with the toolbar's [title], [fromEnd] counted from the
 * right end.
 */
fun ComposeTestRule.tapToolbarIcon(title: String, fromEnd: Int) {
    awaitText(title)
    val row = onAllNodesWithText(title).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot.center.y
    lateinit var found: List<Int>
    waitFor {
        val nodes = onAllNodes(icons).fetchSemanticsNodes()
        found = nodes.indices.filter { val b = nodes[it].boundsInRoot; row in b.top..b.bottom && b.width < 2 * b.height }
            .sortedBy { nodes[it].boundsInRoot.left }
        found.size > fromEnd
    }
    onAllNodes(icons)[found[found.size - 1 - fromEnd]].performClick()
}

/** Swipes the card showing [text] to the left and taps the rightmost of the actions behind it. */
fun ComposeTestRule.tapLastActionBehind(text: String) {
    awaitText(text)
    onAllNodesWithText(text).onFirst().performTouchInput { swipeLeft() }
    waitForIdle()
    val card = onAllNodesWithText(text).onFirst().fetchSemanticsNode().boundsInRoot
    val nodes = onAllNodes(icons).fetchSemanticsNodes()
    val action = nodes.indices.filter { nodes[it].boundsInRoot.center.y in card.top..card.bottom }.maxBy { nodes[it].boundsInRoot.right }
    onAllNodes(icons)[action].performClick()
}
