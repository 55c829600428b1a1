package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.enterValue
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openFilterItems
import com.galnodex.datamobile.inventory.ui.presentation.main.books.pickField
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.saveItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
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
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        offMainThread { GlobalContext.get().get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.Demo) }
        stopKoin()
    }

    /** The book shows the owners named [shown] and none of [gone]. */
    private fun awaitOwners(shown: List<String>, gone: List<String>) = rule.waitFor {
        shown.all { rule.shown(hasText(it)) != null } && gone.all { rule.shown(hasText(it)) == null }
    }

    /** D17: the search narrows the owners; a filter item for an organization leaves only that organization's. */
    @Test
    fun ownersBookSearchesAndFiltersByOrganization() = rule.openBook(resString(R.string.title_owners_book), *data) {
        awaitOwners(listOf("Ivanov", "Petrov", "Sidorov"), emptyList())
        rule.searchFor(resString(R.string.title_owners_book), "Pet")
        awaitOwners(listOf("Petrov"), listOf("Ivanov", "Sidorov"))
        rule.searchFor(resString(R.string.title_owners_book), "")
        awaitOwners(listOf("Ivanov", "Petrov", "Sidorov"), emptyList())

        rule.openFilterItems(resString(R.string.title_filter))
        rule.tap(resString(R.string.action_add))
        rule.pickField(resString(R.string.enum_owner_filter_field_name), resString(R.string.enum_owner_filter_field_organization))
        rule.enterValue(resString(R.string.placeholder_edit_button_edit_value), "Romashka")
        rule.saveItem("Romashka")
        rule.tap(resString(R.string.action_apply))
        awaitOwners(listOf("Ivanov", "Sidorov"), listOf("Petrov"))
    }

    /**
     * D18: a new item takes the organization picked in the organizations book and is listed; its card
     * opens it again, and its field becomes the place, which a scan in the places book picks (D19's scan).
     */
    @Test
    fun ownerFilterItemTakesThePickedOrganizationThenTheScannedPlace() = rule.openBook(resString(R.string.title_owners_book), *data) {
        awaitOwners(listOf("Sidorov"), emptyList())
        rule.openFilterItems(resString(R.string.title_filter))
        rule.tap(resString(R.string.action_add))
        rule.pickField(resString(R.string.enum_owner_filter_field_name), resString(R.string.enum_owner_filter_field_organization))
        rule.searchValueInBook(resString(R.string.placeholder_edit_button_edit_value))
        rule.tap("Lyutik")
        rule.awaitShown(resString(R.string.title_filter_edit_item))
        rule.awaitShown("Lyutik")
        rule.saveItem("Lyutik")

        rule.tap("Lyutik")
        rule.pickField(resString(R.string.enum_owner_filter_field_organization), resString(R.string.enum_owner_filter_field_place))
        rule.searchValueInBook("Lyutik")
        rule.awaitShown("Store")
        scan("PB2")
        rule.awaitShown(resString(R.string.title_filter_edit_item))
        rule.awaitShown("Shop")
        rule.saveItem("Shop")
        // The edited item took the old one's place in the list.
        rule.waitFor { rule.shown(hasText("Lyutik")) == null }
        rule.awaitShown(resString(R.string.enum_owner_filter_field_place))
    }
}
