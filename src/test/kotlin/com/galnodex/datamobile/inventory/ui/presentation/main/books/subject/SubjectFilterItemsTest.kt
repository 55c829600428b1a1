package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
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
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.searchValueInBook
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D3 (and D17's scan): the subjects book's filter items, from the Books tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectFilterItemsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    /**
     * A new item takes the owner a scan finds in the owners book; its card opens it again, where a
     * typed name replaces the owner; applied, the book shows that owner's subjects; the list comes
     * back with the item, which is swiped away and deleted, and the book shows all again.
     */
    @Test
    fun filterItemsAreAddedEditedAndDeleted() = rule.openBook(
        resString(R.string.title_subject_book),
        "1_owner.dm" to "+\n+;OW1;OB1;Ivanov;;\n+;OW2;OB2;Petrov;;\n",
        "1_subject.dm" to "+\n+;S1;Table;;;;OW1;;;0\n+;S2;Chair;;;;OW2;;;0\n",
    ) {
        rule.awaitShownAndGone(listOf("Table", "Chair"))
        rule.openFilterItems(resString(R.string.enum_subjects_filter_all_data))
        rule.click(resString(R.string.action_add))
        rule.pickField(resString(R.string.enum_subjects_filter_field_name), resString(R.string.enum_subjects_filter_field_owner))
        rule.searchValueInBook(resString(R.string.placeholder_edit_button_edit_value))
        rule.awaitText("Ivanov")
        rule.saveItemWithValuePickedInBook("Petrov") { scan("OB2") }

        rule.retypeItemValue("Petrov", "Ivanov")
        rule.click(resString(R.string.action_apply))
        rule.awaitShownAndGone(listOf("Table"), listOf("Chair"))

        rule.openFilterItems(resString(R.string.enum_subjects_filter_all_data))
        rule.awaitText("Ivanov")
        rule.deleteItem("Ivanov")
        rule.click(resString(R.string.action_apply))
        rule.awaitShownAndGone(listOf("Table", "Chair"))
    }
}
