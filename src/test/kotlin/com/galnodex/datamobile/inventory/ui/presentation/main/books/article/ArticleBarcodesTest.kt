package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appDatabase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.assertClearOfTheScanButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapRevealedAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.typeIn
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D12, D13: an article's barcodes, reached from its card in the articles book: listed, added, deleted, printed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleBarcodesTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    private fun barcodes() = offMainThread {
        appDatabase().articleBarcodeDao().getListByArticleId("A1").map { it.value }.sorted()
    }

    /** The articles book with Chair (A1) and its two barcodes; Chair's barcodes are opened from its card. */
    private fun openBarcodesOfChair(block: () -> Unit) = rule.openBook(
        resString(R.string.title_article_book),
        "1_article.dm" to "+\n+;A1;Chair;;0\n", "1_article_barcode.dm" to "+\n+;A1;4600001\n+;A1;4600002\n",
    ) {
        rule.click("Chair")
        rule.click(resString(R.string.title_article_barcodes))
        rule.awaitText("4600001")
        rule.awaitText("4600002")
        block()
    }

    @Test
    fun scannedBarcodeIsAddedAndASwipedOneDeleted() = openBarcodesOfChair {
        scan("4600099")
        // The scan opens the form of a new barcode with the scanned value, its save button clear of
        // the soft scan button.
        rule.awaitText(resString(R.string.action_menu_add_barcode))
        rule.awaitText("4600099")
        rule.assertClearOfTheScanButton(resString(R.string.action_save))
        rule.click(resString(R.string.action_save))
        rule.waitFor { barcodes() == listOf("4600001", "4600002", "4600099") }
        rule.awaitText(resString(R.string.title_form_barcodes))
        rule.awaitText("4600099")

        // Behind the swiped card: print, then delete, the rightmost.
        rule.tapRevealedAction("4600001")
        rule.click(resString(R.string.action_yes))
        rule.waitFor { barcodes() == listOf("4600002", "4600099") }
    }

    @Test
    fun typedBarcodeIsSavedAndPrinted() = openBarcodesOfChair {
        rule.click(resString(R.string.action_add))
        rule.click(resString(R.string.action_menu_edit_barcode))
        rule.typeIn("4600055")
        rule.click(resString(R.string.action_apply))
        rule.awaitText("4600055")
        rule.click(resString(R.string.action_print))
        // Saved, then the label printing screen opens for it.
        rule.awaitText(resString(R.string.title_print_label))
        rule.waitFor { barcodes() == listOf("4600001", "4600002", "4600055") }
    }
}
