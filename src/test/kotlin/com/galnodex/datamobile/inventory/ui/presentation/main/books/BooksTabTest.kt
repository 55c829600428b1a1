package com.galnodex.datamobile.inventory.ui.presentation.main.books

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D1, D22: the Books tab lists the books (organizations only when enabled) and opens the one tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BooksTabTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val settings get() = GlobalContext.get().get<SettingsManager>()

    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        offMainThread {
            settings.inventSubject().saveUseOrganizations(false)
            settings.license().saveWorkMode(LicenseWorkMode.Demo)
        }
        stopKoin()
    }

    @Test
    fun booksTabListsTheBooksWithoutOrganizationsAndOpensTheSubjectsBook() =
        rule.openBook(null, "1_subject.dm" to "+\n") {
            rule.awaitText(string(R.string.title_warehouses_book))
            assertTrue(rule.onAllNodesWithText(string(R.string.title_organizations_book)).fetchSemanticsNodes().isEmpty())
            rule.click(string(R.string.title_subject_book))
            rule.waitFor { rule.onAllNodesWithText(string(R.string.title_warehouses_book)).fetchSemanticsNodes().isEmpty() }
            rule.awaitText(string(R.string.title_subject_book))
        }

    @Test
    fun organizationsBookListsTheLoadedOrganizations() {
        offMainThread { settings.inventSubject().saveUseOrganizations(true) }
        rule.waitFor { settings.inventSubject.isUseOrganizations }
        rule.openBook(string(R.string.title_organizations_book), "1_organization.dm" to "+\n+;O1;Roga i kopyta\n") {
            rule.awaitText("Roga i kopyta")
        }
    }

    private fun string(id: Int) = ApplicationProvider.getApplicationContext<android.app.Application>().getString(id)
}
