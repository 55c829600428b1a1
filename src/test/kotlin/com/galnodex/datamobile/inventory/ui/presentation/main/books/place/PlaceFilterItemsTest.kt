/*
 * Drives the places book under Robolectric: one test checks its search and its filter by
 * organization, the other adds, edits and deletes a filter item. Both tests open the book with the
 * same organizations and places files and wait for the list to load before they act. After each
 * test, tearDown restores settings and stops Koin. Filter items are built through helpers that
 * pick a field, then either type a value or pick one in the organizations book.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.addItemWithTypedValue
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitSearchNarrowing
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShownAndGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.deleteItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openFilterItems
import com.galnodex.datamobile.inventory.ui.presentation.main.books.pickField
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.retypeItemValue
import com.galnodex.datamobile.inventory.ui.presentation.main.books.saveItemWithValuePickedInBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.searchValueInBook
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D19, D20: the places book opened from the Books tab, its search and its filter items (a scan there: OwnerBookTest). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlaceFilterItemsTest {

    /**
     * An empty rule, so openBook supplies the activity and the helpers find nodes through this
     * rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Store and Shop belong to O1 (Romashka) and Store far to O2 (Lyutik); "Store" matches two
     * places, so the search and the filter leave different sets.
     */
    private val data = arrayOf(
        "1_organization.dm" to "+\n+;O1;Romashka\n+;O2;Lyutik\n",
        "1_place.dm" to "+\n+;P1;PB1;Store;O1\n+;P2;PB2;Shop;O1\n+;P3;PB3;Store far;O2\n",
    )

    /**
     * Runs after every test so that settings and the Koin context start fresh for the next one.
     */
    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /** D19: the search narrows the places; a filter item for an organization leaves only that organization's. */
    @Test
    fun placesBookSearchesAndFiltersByOrganization() = rule.openBook(resString(R.string.title_places_book), *data) {
        // "Store" keeps Store and Store far, which both contain it, and hides Shop.
        rule.awaitSearchNarrowing(resString(R.string.title_places_book), "Store", found = listOf("Store", "Store far"), all = listOf("Store", "Shop", "Store far"))

        rule.openFilterItems(resString(R.string.title_filter))
        // A new item with the organization field and Romashka typed in as its value.
        rule.addItemWithTypedValue(resString(R.string.enum_place_filter_field_name), resString(R.string.enum_place_filter_field_organization), "Romashka")
        rule.click(resString(R.string.action_apply))
        // Only O1's places stay, Store and Shop; Store far, of O2, is hidden.
        rule.awaitShownAndGone(listOf("Store", "Shop"), listOf("Store far"))
    }

    /**
     * D20: an empty value is refused; the organization picked in its book is listed; the card opens the
     * item again, whose typed value replaces the picked one; swiped away, the item is deleted.
     */
    @Test
    fun placeFilterItemsAreAddedEditedAndDeleted() = rule.openBook(resString(R.string.title_places_book), *data) {
        // Waits for the list to load before the filter items are opened.
        rule.awaitShownAndGone(listOf("Shop"))
        rule.openFilterItems(resString(R.string.title_filter))
        rule.click(resString(R.string.action_add))
        // Saving a new item with no value is refused with the empty-value error, and the form
        // stays open for the next steps.
        rule.click(resString(R.string.action_save))
        rule.awaitText(resString(R.string.error_filter_value_cant_be_empty))

        // The field is switched from name to organization on that same form.
        rule.pickField(resString(R.string.enum_place_filter_field_name), resString(R.string.enum_place_filter_field_organization))
        // The value button, still showing its placeholder, opens the organizations book to pick
        // from.
        rule.searchValueInBook(resString(R.string.placeholder_edit_button_edit_value))
        rule.saveItemWithValuePickedInBook("Romashka")

        // The card opens the item again, and a typed Lyutik replaces the picked Romashka.
        rule.retypeItemValue("Romashka", "Lyutik")
        // Swiping the edited item away deletes it.
        rule.deleteItem("Lyutik")
    }
}
