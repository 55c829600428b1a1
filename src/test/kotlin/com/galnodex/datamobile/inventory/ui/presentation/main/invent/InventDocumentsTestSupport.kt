package com.galnodex.datamobile.inventory.ui.presentation.main.invent

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Steps shared by the tests of the article and subject documents lists, which are drawn alike.

/** The list narrowed to the unloaded documents, until [number] shows. */
fun ComposeTestRule.showUnloadedDocs(number: String) = showDocsOf(R.string.title_invent_docs_list_filter_unloaded, number)

/**
 * The list narrowed to the documents of the [filter] (its title), until [number] shows: the filter
 * button (labelled with the filter in force, which a card may show too, below it), the filter, accept.
 */
fun ComposeTestRule.showDocsOf(filter: Int, number: String) {
    val inWork = RuntimeEnvironment.getApplication().getString(R.string.title_invent_docs_list_filter_in_work)
    awaitShown(inWork)
    onAllNodesWithText(inWork, useUnmergedTree = true).onFirst().performClick()
    tapText(RuntimeEnvironment.getApplication().getString(filter))
    tapText(RuntimeEnvironment.getApplication().getString(R.string.action_accept))
    awaitShown(number)
}

/**
 * The unloaded document [number]'s swipe action (before the full menu), which takes it back into
 * work. The unloaded card takes no taps, so its texts stay apart inside it: the card is the list's
 * entry holding them, beside its swipe actions.
 */
fun ComposeTestRule.tapSwipeActionOfUnloadedDoc(number: String) {
    val inList = hasParent(hasScrollAction())
    val card = inList and hasAnyDescendant(hasText(number, substring = true))
    onNode(card).performTouchInput { swipeLeft() }
    onAllNodes(hasClickAction() and inList and hasAnySibling(card)).onFirst().performClick()
}

/** The doc_id extra of the [activity] that the app starts, once started. */
fun ComposeTestRule.awaitDocIdStartedIn(activity: Class<out Activity>): String? {
    var opened: Intent? = null
    waitFor {
        opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == activity.name }
        opened != null
    }
    return opened!!.getStringExtra("doc_id")
}

private fun ComposeTestRule.awaitShown(text: String) = waitFor {
    onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}

private fun ComposeTestRule.tapText(text: String) {
    awaitShown(text)
    onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
}
