package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.addItemWithTypedValue
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitSearchNarrowing
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShownAndGone
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openFilterItems
import com.galnodex.datamobile.inventory.ui.presentation.main.books.pickField
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.saveItemWithValuePickedInBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.searchValueInBook
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D17, D18 (and D19's scan): the owners book opened from the Books tab, its search and its filter items. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OwnerBookTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val data = arrayOf(
        "1_organization.dm" to "+\n+;O1;Romashka\n+;O2;Lyutik\n",
        "1_place.dm" to "+\n+;P1;PB1;Store;O1\n+;P2;PB2;Shop;O2\n",
        "1_owner.dm" to "+\n+;OW1;OB1;Ivanov;O1;\n+;OW2;OB2;Petrov;O2;P2\n+;OW3;OB3;Sidorov;O1;\n",
    )

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /** D17: the search narrows the owners; a filter item for an organization leaves only that organization's. */
    @Test
    fun ownersBookSearchesAndFiltersByOrganization() = rule.openBook(resString(R.string.title_owners_book), *data) {
        rule.awaitSearchNarrowing(resString(R.string.title_owners_book), "Pet", found = listOf("Petrov"), all = listOf("Ivanov", "Petrov", "Sidorov"))

        rule.openFilterItems(resString(R.string.title_filter))
        rule.addItemWithTypedValue(resString(R.string.enum_owner_filter_field_name), resString(R.string.enum_owner_filter_field_organization), "Romashka")
        rule.click(resString(R.string.action_apply))
        rule.awaitShownAndGone(listOf("Ivanov", "Sidorov"), listOf("Petrov"))
    }

    /**
     * D18: a new item takes the organization picked in the organizations book and is listed; its card
     * opens it again, and its field becomes the place, which a scan in the places book picks (D19's scan).
     */
    @Test
    fun ownerFilterItemTakesThePickedOrganizationThenTheScannedPlace() = rule.openBook(resString(R.string.title_owners_book), *data) {
        rule.awaitShownAndGone(listOf("Sidorov"))
        rule.openFilterItems(resString(R.string.title_filter))
        rule.click(resString(R.string.action_add))
        rule.pickField(resString(R.string.enum_owner_filter_field_name), resString(R.string.enum_owner_filter_field_organization))
        rule.searchValueInBook(resString(R.string.placeholder_edit_button_edit_value))
        rule.saveItemWithValuePickedInBook("Lyutik")

        rule.click("Lyutik")
        rule.pickField(resString(R.string.enum_owner_filter_field_organization), resString(R.string.enum_owner_filter_field_place))
        rule.searchValueInBook("Lyutik")
        rule.awaitText("Store")
        rule.saveItemWithValuePickedInBook("Shop") { scan("PB2") }
        // The edited item took the old one's place in the list.
        rule.awaitGone("Lyutik")
        rule.awaitText(resString(R.string.enum_owner_filter_field_place))
    }
}
