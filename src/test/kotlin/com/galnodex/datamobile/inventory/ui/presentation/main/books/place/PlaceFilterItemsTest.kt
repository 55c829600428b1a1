package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.deleteItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.enterValue
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openFilterItems
import com.galnodex.datamobile.inventory.ui.presentation.main.books.pickField
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.saveItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.searchFor
import com.galnodex.datamobile.inventory.ui.presentation.main.books.searchValueInBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.shown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tap
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D19, D20: the places book opened from the Books tab, its search and its filter items (a scan there: OwnerBookTest). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlaceFilterItemsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val data = arrayOf(
        "1_organization.dm" to "+\n+;O1;Romashka\n+;O2;Lyutik\n",
        "1_place.dm" to "+\n+;P1;PB1;Store;O1\n+;P2;PB2;Shop;O1\n+;P3;PB3;Store far;O2\n",
    )

    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        offMainThread { GlobalContext.get().get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.Demo) }
        stopKoin()
    }

    /** The book shows the places named [shown] and none of [gone]. */
    private fun awaitPlaces(shown: List<String>, gone: List<String>) = rule.waitFor {
        shown.all { rule.shown(hasText(it)) != null } && gone.all { rule.shown(hasText(it)) == null }
    }

    /** D19: the search narrows the places; a filter item for an organization leaves only that organization's. */
    @Test
    fun placesBookSearchesAndFiltersByOrganization() = rule.openBook(resString(R.string.title_places_book), *data) {
        awaitPlaces(listOf("Store", "Shop", "Store far"), emptyList())
        rule.searchFor(resString(R.string.title_places_book), "Store")
        awaitPlaces(listOf("Store", "Store far"), listOf("Shop"))
        rule.searchFor(resString(R.string.title_places_book), "")
        awaitPlaces(listOf("Store", "Shop", "Store far"), emptyList())

        rule.openFilterItems(resString(R.string.title_filter))
        rule.tap(resString(R.string.action_add))
        rule.pickField(resString(R.string.enum_place_filter_field_name), resString(R.string.enum_place_filter_field_organization))
        rule.enterValue(resString(R.string.placeholder_edit_button_edit_value), "Romashka")
        rule.saveItem("Romashka")
        rule.tap(resString(R.string.action_apply))
        awaitPlaces(listOf("Store", "Shop"), listOf("Store far"))
    }

    /**
     * D20: an empty value is refused; the organization picked in its book is listed; the card opens the
     * item again, whose typed value replaces the picked one; swiped away, the item is deleted.
     */
    @Test
    fun placeFilterItemsAreAddedEditedAndDeleted() = rule.openBook(resString(R.string.title_places_book), *data) {
        awaitPlaces(listOf("Shop"), emptyList())
        rule.openFilterItems(resString(R.string.title_filter))
        rule.tap(resString(R.string.action_add))
        rule.tap(resString(R.string.action_save))
        rule.awaitShown(resString(R.string.error_filter_value_cant_be_empty))

        rule.pickField(resString(R.string.enum_place_filter_field_name), resString(R.string.enum_place_filter_field_organization))
        rule.searchValueInBook(resString(R.string.placeholder_edit_button_edit_value))
        rule.tap("Romashka")
        rule.awaitShown(resString(R.string.title_filter_edit_item))
        rule.awaitShown("Romashka")
        rule.saveItem("Romashka")

        rule.tap("Romashka")
        rule.enterValue("Romashka", "Lyutik")
        rule.saveItem("Lyutik")
        rule.awaitGone("Romashka")
        rule.deleteItem("Lyutik")
    }
}
