package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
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

/** D5: a subject's barcodes, from its card: listed, a scanned one added on its form and saved, one deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectBarcodesTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        restoreSubjectsSettings()
        stopKoin()
    }

    /** S1's barcodes: value to whether it is marked changed (to be unloaded). */
    private fun stored() = onSubjectsIo { subjectsDb().subjectBarcodeDao().getListBySubjectId("S1").associate { it.value to it.isUpdated } }

    @Test
    fun barcodesAreListedAScannedOneIsAddedAndOneIsDeleted() = rule.openSubjectCard(
        "Table",
        "1_subject.dm" to "+\n+;S1;Table;;;;;;;0\n",
        "1_subject_barcode.dm" to "+\n+;S1;4600001\n+;S1;4600002\n",
    ) {
        rule.tap(resString(R.string.title_subject_barcodes))
        rule.awaitShown("4600001")
        rule.awaitShown("4600002")
        // A scan on the list opens the form to add the scanned barcode, whose save brings the list back.
        scan("4600077")
        rule.awaitShown(resString(R.string.action_menu_add_barcode))
        rule.awaitShown("4600077")
        rule.tapButton(resString(R.string.action_save))
        rule.awaitGone(resString(R.string.action_menu_add_barcode))
        rule.awaitShown("4600077")
        assertEquals(mapOf("4600001" to false, "4600002" to false, "4600077" to true), stored())
        // The delete button behind the swiped card (the rightmost, after print).
        rule.tapRevealedAction("4600001")
        rule.awaitGone("4600001")
        rule.waitFor { "4600001" !in stored() }
        assertEquals(setOf("4600002", "4600077"), stored().keys)
    }
}
