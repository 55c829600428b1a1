package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.assertClearOfTheScanButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBarcodesOfTable
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.storedBarcodesOfS1
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.typeIn
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D6: a listed barcode opened on its form (its save button clear of the soft scan button) and edited:
 * a value another row carries is refused, a new one is saved over the row (marked changed) by "print",
 * which opens the label printing with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectBarcodeDetailsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /** The form's edit button, then [value] typed in its sheet and applied. */
    private fun editTo(value: String) {
        rule.tapButton(resString(R.string.action_menu_edit_barcode))
        rule.typeIn(value)
        rule.tapButton(resString(R.string.action_apply))
        rule.awaitText(value)
    }

    @Test
    fun editedBarcodeIsRefusedWhenTakenAndSavedAndPrintedWhenNew() = rule.openBarcodesOfTable {
        rule.click("4600002")
        rule.awaitText(resString(R.string.action_menu_edit_barcode))
        rule.awaitText("4600002")
        rule.assertClearOfTheScanButton(resString(R.string.action_save))
        editTo("4600001")
        rule.tapButton(resString(R.string.action_save))
        rule.awaitText(resString(R.string.error_not_unique_barcode))
        assertEquals(mapOf("4600001" to false, "4600002" to false), storedBarcodesOfS1())
        editTo("4600088")
        rule.tapButton(resString(R.string.action_print))
        rule.awaitText(resString(R.string.title_print_label))
        rule.waitFor { "4600088" in storedBarcodesOfS1() }
        assertEquals(mapOf("4600001" to false, "4600088" to true), storedBarcodesOfS1())
    }
}
