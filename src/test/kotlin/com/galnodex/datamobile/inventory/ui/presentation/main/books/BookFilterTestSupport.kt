package com.galnodex.datamobile.inventory.ui.presentation.main.books

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.UniversalBarcodeScanner
import com.galnodex.datamobile.inventory.R

/*
 * Steps shared by the books' filter tests (owners, places, subjects): the books' toolbar search,
 * the filter items screens and their edit screens with the field and value sheets.
 */

fun resString(id: Int): String = ApplicationProvider.getApplicationContext<Application>().getString(id)

/** The last node on screen that [matcher] matches; a hidden bottom sheet keeps its last content off screen. */
fun ComposeTestRule.shown(matcher: SemanticsMatcher): SemanticsNodeInteraction? =
    onAllNodes(matcher, useUnmergedTree = true).let { nodes ->
        List(nodes.fetchSemanticsNodes().size) { nodes[it] }.lastOrNull { it.isDisplayed() }
    }

fun ComposeTestRule.awaitShown(text: String) = waitFor { shown(hasText(text)) != null }

fun ComposeTestRule.awaitGone(text: String) = waitFor { shown(hasText(text)) == null }

/** Taps the last node on screen showing [text] once one shows. */
fun ComposeTestRule.tap(text: String) {
    awaitShown(text)
    shown(hasText(text))!!.performClick()
}

/** The scanner's broadcast, as a hardware scan of [code] sends it. */
fun scan(code: String) = ApplicationProvider.getApplicationContext<Application>()
    .sendBroadcast(Intent(UniversalBarcodeScanner.ACTION_SCAN).putExtra(UniversalBarcodeScanner.EXTRA_DATA, code))

/** Opens the toolbar's search (the last icon by the book's [title]) and types [text]; "" clears it. */
fun ComposeTestRule.searchFor(title: String, text: String) {
    if (shown(hasSetTextAction()) == null) {
        awaitShown(title)
        onAllNodes(hasClickAction() and hasAnySibling(hasText(title)), useUnmergedTree = true).onLast().performClick()
        waitFor { shown(hasSetTextAction()) != null }
    }
    shown(hasSetTextAction())!!.performTextReplacement(text)
}

/** On a book: its filter button, then the sheet's "set up filters", which opens the filter items. */
fun ComposeTestRule.openFilterItems(filterButton: String) {
    tap(filterButton)
    tap(resString(R.string.title_filter_settings_setup))
    awaitShown(resString(R.string.action_apply))
}

/** On an edit screen: the field button showing [current] opens the field sheet, where [field] is selected. */
fun ComposeTestRule.pickField(current: String, field: String) {
    awaitShown(resString(R.string.title_filter_edit_item))
    tap(current)
    tap(field)
    tap(resString(R.string.action_select))
    waitFor { shown(hasText(resString(R.string.action_select))) == null }
    awaitShown(field)
}

/** On an edit screen: the value button showing [button] opens the value sheet, where [value] is typed and accepted. */
fun ComposeTestRule.enterValue(button: String, value: String) {
    awaitShown(resString(R.string.title_filter_edit_item))
    tap(button)
    waitFor { shown(hasSetTextAction()) != null }
    shown(hasSetTextAction())!!.performTextReplacement(value)
    tap(resString(R.string.action_accept))
    awaitShown(value)
    waitFor { shown(hasSetTextAction()) == null }
}

/** On an edit screen: the value button showing [button] opens the value sheet, whose "search in database" opens the book. */
fun ComposeTestRule.searchValueInBook(button: String) {
    awaitShown(resString(R.string.title_filter_edit_item))
    tap(button)
    tap(resString(R.string.action_search_in_database))
    awaitGone(resString(R.string.title_filter_edit_item))
}

/** On an edit screen: saves the item, which the filter items list then shows as [value]. */
fun ComposeTestRule.saveItem(value: String) {
    tap(resString(R.string.action_save))
    awaitGone(resString(R.string.title_filter_edit_item))
    awaitShown(value)
}

/** On a filter items list: the card showing [value] swiped left, then its revealed delete button tapped. */
fun ComposeTestRule.deleteItem(value: String) {
    shown(hasClickAction() and hasAnyDescendant(hasText(value)))!!.performTouchInput { swipeLeft() }
    // The revealed delete button is the last clickable node without any text.
    waitForIdle()
    shown(hasClickAction() and !hasText("", substring = true) and !hasAnyDescendant(hasText("", substring = true)))!!.performClick()
    awaitGone(value)
}
