package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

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
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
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

/** D3 (and D17's scan): the subjects book's filter items, from the Books tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectFilterItemsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        offMainThread { GlobalContext.get().get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.Demo) }
        stopKoin()
    }

    /** The book shows the subjects named [shown] and none of [gone]. */
    private fun awaitSubjects(shown: List<String>, gone: List<String>) = rule.waitFor {
        shown.all { rule.shown(hasText(it)) != null } && gone.all { rule.shown(hasText(it)) == null }
    }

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
        awaitSubjects(listOf("Table", "Chair"), emptyList())
        rule.openFilterItems(resString(R.string.enum_subjects_filter_all_data))
        rule.tap(resString(R.string.action_add))
        rule.pickField(resString(R.string.enum_subjects_filter_field_name), resString(R.string.enum_subjects_filter_field_owner))
        rule.searchValueInBook(resString(R.string.placeholder_edit_button_edit_value))
        rule.awaitShown("Ivanov")
        scan("OB2")
        rule.awaitShown(resString(R.string.title_filter_edit_item))
        rule.awaitShown("Petrov")
        rule.saveItem("Petrov")

        rule.tap("Petrov")
        rule.enterValue("Petrov", "Ivanov")
        rule.saveItem("Ivanov")
        rule.awaitGone("Petrov")
        rule.tap(resString(R.string.action_apply))
        awaitSubjects(listOf("Table"), listOf("Chair"))

        rule.openFilterItems(resString(R.string.enum_subjects_filter_all_data))
        rule.awaitShown("Ivanov")
        rule.deleteItem("Ivanov")
        rule.tap(resString(R.string.action_apply))
        awaitSubjects(listOf("Table", "Chair"), emptyList())
    }
}
