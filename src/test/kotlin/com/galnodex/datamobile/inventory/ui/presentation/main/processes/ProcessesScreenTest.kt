/*
 * Launches MainActivity twice on the same Koin context to check how the processes tab follows the
 * licence. The first launch is in licence work mode with no licence, so neither the subject nor
 * the article inventory item may appear. The second comes after a licence with no modules is
 * applied: both appear, and the subject item opens a document list showing the inserted document
 * and its place. Data and settings are written beforehand through onIo on one worker thread, and
 * the helpers wait through Compose's waitUntil, calling waitForIdle on each poll.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** K1, K2: the processes tab lists the inventories the licence allows and opens their documents. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProcessesScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Read from GlobalContext on each use; the test never starts Koin itself, so the app's start
     * provides it, and tearDown stops it.
     */
    private val koin get() = GlobalContext.get()
    private val io = Executors.newSingleThreadExecutor()

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private fun <T> onIo(block: suspend () -> T): T = io.submit<T> { runBlocking { block() } }.get()

    @After
    fun tearDown() {
        stopKoin()
        // The worker thread is shut down after each test, once Koin is stopped.
        io.shutdown()
    }

    @Test
    fun listsWhatTheLicenceAllowsAndOpensTheDocumentList() {
        // The same database the app's screens read.
        val db = koin.get<DmInventDatabase>().activeDatabase()
        onIo {
            koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), true)
            db.placeDao().insert(PlaceDbEntity().apply { id = "p1"; name = "Room 1"; organizationId = "org1" })
            // The document points at place p1 by placeId, which lets the list show N1 together
            // with Room 1.
            db.inventSubjectDocDao().insert(InventSubjectDocDbEntity().apply { id = "d1"; number = "N1"; placeId = "p1"; status = InventDocStatus.NEW })
            // Licence mode, and no licence installed.
            koin.get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.License)
        }
        // Menu titles looked up from resources, so the check follows the current strings.
        val subjects = string(R.string.title_app_menu_item_invent_subject)
        val articles = string(R.string.title_app_menu_item_invent_article)

        // use closes the scenario at the end of the block, so the second launch starts a fresh
        // activity.
        ActivityScenario.launch(MainActivity::class.java).use {
            awaitText(string(R.string.title_processes))
            Thread.sleep(500) // the list is built on an IO thread
            rule.waitForIdle()
            // The absence is checked only after the wait, since an empty result straight after
            // launch would prove nothing.
            assertTrue(rule.onAllNodesWithText(subjects).fetchSemanticsNodes().isEmpty())
            assertTrue(rule.onAllNodesWithText(articles).fetchSemanticsNodes().isEmpty())
        }

        // A licence with no extra modules allows both inventories.
        koin.get<LicenseProvider>().applyLicense(
            License.getAvailable(
                variant = LicenseVariant.LifetimeFile,
                source = LicenseSource.File,
                modules = emptyList(),
                licenseExpiredAt = 4_102_444_800, // 01.01.2100
            )
        )
        // A new activity, so the tab is built again with the licence just applied.
        ActivityScenario.launch(MainActivity::class.java).use {
            awaitText(articles)
            // click waits for the text, then taps the last matching node.
            click(subjects)
            awaitText("N1")
            awaitText("Room 1")
            // The document, loaded with no date, shows none rather than "null".
            assertTrue(rule.onAllNodesWithText("null").fetchSemanticsNodes().isEmpty())
        }
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * waitForIdle inside each poll lets pending composition settle before the condition is
     * checked, up to WAIT_BOUND_MS.
     */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); condition() }

    /**
     * useUnmergedTree also finds text inside merged semantics nodes, such as list rows.
     */
    private fun awaitText(text: String) = await {
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        awaitText(text)
        rule.onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
    }
}
