/*
 * Binds a tag read by the RFID reader to article A1 and then deletes it, checking the screen and
 * A1's tag rows in the database after each step. useTheRfidReader is called before the book opens,
 * and tags reach the screen through readTags on the scenario the block receives. tags() reads the
 * rows off the main thread, and waitFor polls it because a stored change can land later than the
 * UI step that causes it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appDatabase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.readTags
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapRevealedAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.useTheRfidReader
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D14: a tag the RFID reader reads on an article's tags screen is bound (once only), then deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleRfidsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /**
     * The values of A1's tag rows; compared as a list, so a second binding of the same tag would
     * show up as a second E300001.
     */
    private fun tags() = offMainThread {
        appDatabase().articleRfidDao().getListByArticleId("A1").map { it.value }
    }

    @Test
    fun readTagIsBoundOnceAndDeleted() {
        useTheRfidReader()
        rule.openBook(resString(R.string.title_article_book), "1_article.dm" to "+\n+;A1;Chair;;0\n") { scenario ->
            rule.click("Chair")
            rule.click(resString(R.string.title_article_rfids))
            rule.awaitText(resString(R.string.state_rfids_is_empty))

            // On the empty tags screen, a read tag brings up the bind dialog, and accepting it
            // stores the tag for A1.
            scenario.readTags("E300001")
            rule.awaitText(resString(R.string.dialog_bind_rfid_title))
            rule.click(resString(R.string.action_accept))
            rule.waitFor { tags() == listOf("E300001") }
            rule.awaitText("E300001")

            // The same tag again is refused.
            scenario.readTags("E300001")
            // Accepting the same tag a second time leads to the already-bound error, and A1 still
            // has just the one row.
            rule.click(resString(R.string.action_accept))
            rule.awaitText(resString(R.string.error_rfid_already_binded_to_article))
            rule.waitFor { tags() == listOf("E300001") }

            // The action revealed behind the swiped row deletes the tag once yes confirms it,
            // which leaves A1 with no tags.
            rule.tapRevealedAction("E300001")
            rule.click(resString(R.string.action_yes))
            rule.waitFor { tags().isEmpty() }
        }
    }
}
