package com.galnodex.datamobile.inventory.ui.presentation.main.operations

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appSettings
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openTab
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H1–H4: the Operations tab lists the operations the licence allows and opens each, past the licence check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OperationsScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    private val print = resString(R.string.title_operation_print)
    private val rfidSearch = resString(R.string.title_operation_rfid_search)

    @Test
    fun theTabListsWhatTheLicenceAllowsAndOpensEachOperation() {
        // A demo lists the scanner test alone, which shows the code scanned.
        offMainThread { appSettings().license().saveWorkMode(LicenseWorkMode.Demo) }
        rule.openTab(2) {
            rule.awaitText(resString(R.string.title_operation_scanner))
            assertEquals(listOf(null, null), listOf(print, rfidSearch).map { rule.shown(hasText(it)) })
            rule.click(resString(R.string.title_operation_scanner))
            rule.awaitText(resString(R.string.component_placeholder_do_scan))
            scan("4600000000017")
            rule.awaitText("4600000000017")
        }

        // A licence with the RFID module adds label printing and the RFID search.
        offMainThread {
            GlobalContext.get().get<LicenseProvider>()
                .applyLicense(License.getAvailable(LicenseVariant.LifetimeFile, LicenseSource.File, listOf(LicenseModules.RFID)))
            appSettings().license().saveWorkMode(LicenseWorkMode.License)
        }
        awaitUntil { appSettings().license.workMode == LicenseWorkMode.License }
        rule.openTab(2) { scenario ->
            rule.click(print)
            rule.awaitText(resString(R.string.title_print_label))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.click(rfidSearch)
            // The search asks for the item whose tag it looks for.
            rule.awaitText(resString(R.string.action_select))
        }
    }
}
