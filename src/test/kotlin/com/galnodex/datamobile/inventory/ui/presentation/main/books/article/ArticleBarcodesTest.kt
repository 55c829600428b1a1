package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.UniversalBarcodeScanner
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D12, D13: an article's barcodes, reached from its card in the articles book: listed, added, deleted, printed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleBarcodesTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    private fun string(id: Int) = app.getString(id)

    private fun barcodes() = offMainThread {
        GlobalContext.get().get<DmInventDatabase>().activeDatabase().articleBarcodeDao().getListByArticleId("A1").map { it.value }.sorted()
    }

    /** The articles book with Chair (A1) and its two barcodes; Chair's barcodes are opened from its card. */
    private fun openBarcodesOfChair(block: () -> Unit) = rule.openBook(
        string(R.string.title_article_book),
        "1_article.dm" to "+\n+;A1;Chair;;0\n", "1_article_barcode.dm" to "+\n+;A1;4600001\n+;A1;4600002\n",
    ) {
        rule.click("Chair")
        rule.click(string(R.string.title_article_barcodes))
        rule.awaitText("4600001")
        rule.awaitText("4600002")
        block()
    }

    @Test
    fun scannedBarcodeIsAddedAndASwipedOneDeleted() = openBarcodesOfChair {
        app.sendBroadcast(Intent(UniversalBarcodeScanner.ACTION_SCAN).putExtra(UniversalBarcodeScanner.EXTRA_DATA, "4600099"))
        // The scan opens the form of a new barcode with the scanned value.
        rule.awaitText(string(R.string.action_menu_add_barcode))
        rule.awaitText("4600099")
        rule.click(string(R.string.action_save))
        rule.waitFor { barcodes() == listOf("4600001", "4600002", "4600099") }
        rule.waitFor { rule.onAllNodesWithText(string(R.string.title_form_barcodes)).fetchSemanticsNodes().isNotEmpty() }
        rule.awaitText("4600099")

        // Behind the swiped card: print, then delete, the rightmost.
        rule.tapLastActionBehind("4600001")
        rule.click(string(R.string.action_yes))
        rule.waitFor { barcodes() == listOf("4600002", "4600099") }
    }

    @Test
    fun typedBarcodeIsSavedAndPrinted() = openBarcodesOfChair {
        rule.click(string(R.string.action_add))
        rule.click(string(R.string.action_menu_edit_barcode))
        rule.waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("4600055")
        rule.click(string(R.string.action_apply))
        rule.awaitText("4600055")
        rule.click(string(R.string.action_print))
        // Saved, then the label printing screen opens for it.
        rule.awaitText(string(R.string.title_print_label))
        rule.waitFor { barcodes() == listOf("4600001", "4600002", "4600055") }
    }
}
