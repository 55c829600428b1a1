/*
 * Robolectric screen tests of the Books tab on a fixed 360x640dp screen, each starting the app
 * through openBook, which loads the given exchange files with the app's own loader, signs a user
 * in and opens the second tab of the bottom bar before its block runs. The settings a test changes
 * outlive it, so tearDown puts them back and stops Koin. Screens are found by resource strings and
 * waited for, never timed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D1, D22: the Books tab lists the books (organizations only when enabled) and opens the one tapped;
 * a book's soft scan button, never dragged, stays off its toolbar's title and the tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BooksTabTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    @Test
    fun booksTabListsTheBooksWithoutOrganizationsAndOpensTheSubjectsBook() =
        rule.openBook(null, "1_subject.dm" to "+\n") {
            rule.awaitText(resString(R.string.title_warehouses_book))
            assertTrue(rule.onAllNodesWithText(resString(R.string.title_organizations_book)).fetchSemanticsNodes().isEmpty())
            rule.click(resString(R.string.title_subject_book))
            // The subjects book's title also shows on the list, so only the warehouses title going
            // away proves the book opened.
            rule.waitFor { rule.onAllNodesWithText(resString(R.string.title_warehouses_book)).fetchSemanticsNodes().isEmpty() }
            rule.awaitText(resString(R.string.title_subject_book))
        }

    @Test
    fun organizationsBookListsTheLoadedOrganizations() {
        // Organizations must be on before openBook starts the app; the save runs off the main
        // thread, so the next line waits until the setting reads true.
        offMainThread { appSettings().inventSubject().saveUseOrganizations(true) }
        rule.waitFor { appSettings().inventSubject.isUseOrganizations }
        // A header line, then one organization row whose name the block waits for.
        rule.openBook(resString(R.string.title_organizations_book), "1_organization.dm" to "+\n+;O1;Roga i kopyta\n") {
            rule.awaitText("Roga i kopyta")
        }
    }

    @Test
    fun softScanButtonNeverDraggedSitsClearOfTheTitleAndTheTabsCarryTheirWords() =
        rule.openBook(resString(R.string.title_subject_book), "1_subject.dm" to "+\n") {
            val title = resString(R.string.title_subject_book_screen)
            rule.awaitText(title)
            val word = resString(R.string.title_menu_scanner)
            rule.awaitText(word)
            val button = rule.shown(hasText(word))!!.fetchSemanticsNode().boundsInRoot
            // The title may show on several nodes; the topmost one is the toolbar's.
            val toolbarTitle = rule.onAllNodesWithText(title).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
            assertFalse("scan button $button over the title $toolbarTitle", button.overlaps(toolbarTitle))

            // The tabs, left to right, each with its word; the button lies over none of them.
            val tabs = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).fetchSemanticsNodes()
            // The four bottom-bar tabs in order, each compared by its texts joined into one
            // string.
            assertEquals(
                listOf(R.string.title_processes, R.string.title_books_tab, R.string.title_operations, R.string.title_other).map { resString(it) },
                tabs.map { tab -> tab.config[SemanticsProperties.Text].joinToString { it.text } },
            )
            assertTrue(tabs.none { it.boundsInRoot.overlaps(button) })
        }
}
