package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tap
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D6: a listed barcode opened on its form and edited: a value another row carries is refused, a new
 * one is saved over the row (marked changed) by "print", which opens the label printing with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectBarcodeDetailsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        restoreSubjectsSettings()
        stopKoin()
    }

    private fun stored() = onSubjectsIo { subjectsDb().subjectBarcodeDao().getListBySubjectId("S1").associate { it.value to it.isUpdated } }

    /** The form's edit button, then [value] typed in its sheet and applied. */
    private fun editTo(value: String) {
        rule.tapButton(resString(R.string.action_menu_edit_barcode))
        rule.typeIn(value)
        rule.tapButton(resString(R.string.action_apply))
        rule.awaitShown(value)
    }

    @Test
    fun editedBarcodeIsRefusedWhenTakenAndSavedAndPrintedWhenNew() = rule.openSubjectCard(
        "Table",
        "1_subject.dm" to "+\n+;S1;Table;;;;;;;0\n",
        "1_subject_barcode.dm" to "+\n+;S1;4600001\n+;S1;4600002\n",
    ) {
        rule.tap(resString(R.string.title_subject_barcodes))
        rule.tap("4600002")
        rule.awaitShown(resString(R.string.action_menu_edit_barcode))
        rule.awaitShown("4600002")
        editTo("4600001")
        rule.tapButton(resString(R.string.action_save))
        rule.awaitShown(resString(R.string.error_not_unique_barcode))
        assertEquals(mapOf("4600001" to false, "4600002" to false), stored())
        editTo("4600088")
        rule.tapButton(resString(R.string.action_print))
        rule.awaitShown(resString(R.string.title_print_label))
        rule.waitFor { "4600088" in stored() }
        assertEquals(mapOf("4600001" to false, "4600088" to true), stored())
    }
}
