/*
 * Drives a subject's RFID tags list on its card, with S1 (Table) loaded from an exchange subjects
 * file and its tag E2001 from the tags file. The reader is chosen before the card opens, and tags
 * reach the screen through the scenario's readTags. stored() reads S1's rows from the database off
 * the main thread, so each screen step can be checked against what is kept, including each tag's
 * changed mark.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appDatabase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openSubjectCard
import com.galnodex.datamobile.inventory.ui.presentation.main.books.readTags
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapRevealedAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useTheRfidReader
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D7: a subject's RFID tags, from its card: listed; the tag the reader reads is bound on the sheet's
 * accept, unless a subject has it already; a listed one is deleted after the question.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectRfidsTest {

    /**
     * An empty rule: openSubjectCard launches the activity itself, and the rule only finds nodes
     * and waits on them.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Puts back the settings the test changed, such as the reader choice, and stops Koin so the
     * next test starts its own.
     */
    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /** S1's tags: value to whether it is marked changed (to be unloaded). */
    private fun stored() = offMainThread { appDatabase().subjectRfidDao().getListBySubjectId("S1").associate { it.value to it.isUpdated } }

    @Test
    fun tagReadByTheReaderIsBoundOnceAndAListedOneIsDeleted() {
        // Chosen before openSubjectCard launches the screen, so the card's screen starts with the
        // reader selected.
        useTheRfidReader()
        rule.openSubjectCard(
            "Table",
            "1_subject.dm" to "+\n+;S1;Table;;;;;;;0\n",
            "1_subject_rfid.dm" to "+\n+;S1;E2001\n",
        ) { scenario ->
            rule.click(resString(R.string.title_subject_rfids))
            // The tag from the exchange file is listed before any read, so the later reads are
            // compared against a known list.
            rule.awaitText("E2001")
            // A tag bound already is refused.
            scenario.readTags("E2001")
            // Reading a tag already bound still brings up the bind question; the refusal only
            // shows once the sheet is accepted.
            rule.awaitText(resString(R.string.dialog_bind_rfid))
            rule.tapButton(resString(R.string.action_accept))
            rule.awaitText(resString(R.string.error_rfid_already_binded_to_subject))
            // The refused read leaves the rows as loaded: E2001 stays, still unmarked, since it
            // came from the exchange.
            assertEquals(mapOf("E2001" to false), stored())
            scenario.readTags("E2002")
            rule.awaitText("E2002")
            rule.tapButton(resString(R.string.action_accept))
            // Waits for the row itself, as the list can show the tag before the database write
            // ends.
            rule.waitFor { "E2002" in stored() }
            rule.awaitText("E2002")
            // A tag bound on the device is marked true, so E2002 is to be unloaded while E2001
            // keeps false.
            assertEquals(mapOf("E2001" to false, "E2002" to true), stored())
            // The delete button behind the swiped card asks first.
            rule.tapRevealedAction("E2001")
            // The delete only happens after this yes.
            rule.tapButton(resString(R.string.action_yes))
            rule.awaitGone("E2001")
            // Waits for the row to go, as the card leaves the list before the database delete
            // ends.
            rule.waitFor { "E2001" !in stored() }
            // Only E2002 is left, still marked.
            assertEquals(mapOf("E2002" to true), stored())
        }
    }
}
