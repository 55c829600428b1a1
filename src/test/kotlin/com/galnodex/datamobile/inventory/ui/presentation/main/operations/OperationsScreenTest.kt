package com.galnodex.datamobile.inventory.ui.presentation.main.operations

import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.PrinterManagerImplTest
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appSettings
import com.galnodex.datamobile.inventory.ui.presentation.main.books.assertClearOfTheScanButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openTab
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.scan
import com.galnodex.datamobile.inventory.ui.presentation.main.books.shown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.startFromTheLauncher
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tapButton
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import java.nio.charset.Charset
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothSocket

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

    /**
     * H3, I4 as a new user: the launcher's start puts the shipped label templates in their folder;
     * an administrator's Settings → Печать lists them and takes Bluetooth and the paired printer,
     * the template left at its default; Печать этикеток then shows the Печать button clear of the
     * soft scan button and sends a scanned demo subject's label, filled in, to the printer's socket.
     */
    @Test
    @Config(shadows = [PrinterManagerImplTest.ShadowPrinterDevice::class])
    fun aScannedLabelReachesThePairedPrinterThroughTheShippedDefaultTemplate() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("Alpha-3R") }
        shadowOf(adapter).setBondedDevices(setOf(printer))
        // The fresh install's start: the splash makes the folders, copies the shipped files, fills the demo data.
        rule.startFromTheLauncher()

        // Printing comes with the RFID module's licence; an administrator sets it up in Settings → Печать.
        offMainThread {
            GlobalContext.get().get<LicenseProvider>()
                .applyLicense(License.getAvailable(LicenseVariant.LifetimeFile, LicenseSource.File, listOf(LicenseModules.RFID)))
            appSettings().license().saveWorkMode(LicenseWorkMode.License)
        }
        awaitUntil { appSettings().license.workMode == LicenseWorkMode.License }
        val admin = User(id = "admin", name = "Администратор", barcode = "", password = null, isAdmin = true)
        offMainThread { GlobalContext.get().get<SessionProvider>().applySignedUser(admin, true) }
        ActivityScenario.launch(MainActivity::class.java).use {
            val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
            rule.waitFor { rule.onAllNodes(tab).fetchSemanticsNodes().size == 4 }
            rule.onAllNodes(tab)[3].performClick()
            rule.click(resString(R.string.title_other_settings))
            rule.click(resString(R.string.title_settings_device_print))
            tapValueUnder(resString(R.string.title_settings_print_type))
            rule.click(resString(R.string.enum_print_type_bluetooth))
            rule.tapButton(resString(R.string.action_accept))
            tapValueUnder(resString(R.string.title_settings_default_printer))
            rule.click("Alpha-3R")
            rule.tapButton(resString(R.string.action_accept))
            rule.awaitText("Alpha-3R")
            tapValueUnder(resString(R.string.title_settings_print_template))
            rule.awaitText("Label_alpha.prn")
            rule.tapButton(resString(R.string.action_accept))
        }

        awaitUntil { appSettings().print.deviceMacAddress == printer.address }
        rule.openTab(2) {
            rule.click(print)
            rule.awaitText(resString(R.string.title_print_label))
            scan("100000000001")
            rule.awaitText("Ноутбук")
            rule.assertClearOfTheScanButton(resString(R.string.action_print))
            rule.tapButton(resString(R.string.action_print))
            val sink = Shadow.extract<ShadowBluetoothSocket>(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
            val label = StringBuilder()
            rule.waitFor { label.append(String(ByteArray(sink.available()).also { sink.read(it) }, Charset.forName("Windows-1251"))).contains("PRINT") }
            assertTrue(label.toString(), label.contains("\"Ноутбук\"") && label.contains("\"100000000001\"") &&
                label.contains("PRINT 1") && !label.contains("@"))
        }
    }

    /** Taps the value button under the caption [title] on a settings page (an unset one shows no text). */
    private fun tapValueUnder(title: String) {
        rule.awaitText(title)
        val caption = rule.shown(hasText(title))!!.fetchSemanticsNode().boundsInRoot.bottom
        val button = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top >= caption }.minBy { it.boundsInRoot.top }.id
        rule.onNode(SemanticsMatcher("the value under $title") { it.id == button }).performClick()
    }
}
