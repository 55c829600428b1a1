package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBarcodesOfTable
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.storedBarcodesOfS1
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapRevealedAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D5: a subject's barcodes, from its card: listed, a scanned one added on its form and saved, one deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectBarcodesTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    @Test
    fun barcodesAreListedAScannedOneIsAddedAndOneIsDeleted() = rule.openBarcodesOfTable {
        // A scan on the list opens the form to add the scanned barcode, whose save brings the list back.
        scan("4600077")
        rule.awaitText(resString(R.string.action_menu_add_barcode))
        rule.awaitText("4600077")
        rule.tapButton(resString(R.string.action_save))
        rule.awaitGone(resString(R.string.action_menu_add_barcode))
        rule.awaitText("4600077")
        assertEquals(mapOf("4600001" to false, "4600002" to false, "4600077" to true), storedBarcodesOfS1())
        // The delete button behind the swiped card (the rightmost, after print).
        rule.tapRevealedAction("4600001")
        rule.awaitGone("4600001")
        rule.waitFor { "4600001" !in storedBarcodesOfS1() }
        assertEquals(setOf("4600002", "4600077"), storedBarcodesOfS1().keys)
    }
}
