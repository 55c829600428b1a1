package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import android.app.Application
import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import com.rscja.deviceapi.RFIDWithUHFBLE
import com.rscja.deviceapi.entity.UHFTAGInfo
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D14: a tag the RFID reader reads on an article's tags screen is bound (once only), then deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleRfidsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val koin get() = GlobalContext.get()
    private val settings get() = koin.get<SettingsManager>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // The settings' data stores outlive one test's app: what the tests change is put back.
        offMainThread { settings.device().clearRfidVendor() }
        stopKoin()
    }

    private fun string(id: Int) = app.getString(id)

    private fun tags() = offMainThread {
        koin.get<DmInventDatabase>().activeDatabase().articleRfidDao().getListByArticleId("A1").map { it.value }
    }

    /**
     * The Chainway R6 reader (its SDK stand-in) set in the device settings: the RFID trigger is held
     * while the reader reads [tag], then let go, which ends the inventory run.
     */
    private fun ActivityScenario<MainActivity>.readTag(tag: String) {
        rule.waitFor { koin.get<RfidManager>().isConnected }
        val key = settings.remapButtons.rfidKey
        onActivity { it.dispatchKeyEvent(KeyEvent(1_000, 1_000, KeyEvent.ACTION_DOWN, key, 0)) }
        RFIDWithUHFBLE.deliver(UHFTAGInfo(tag, "-40"))
        Thread.sleep(300) // the reader's inventory thread takes the tags from its buffer
        onActivity { it.dispatchKeyEvent(KeyEvent(1_000, 2_000, KeyEvent.ACTION_UP, key, 0)) }
    }

    @Test
    fun readTagIsBoundOnceAndDeleted() {
        offMainThread { settings.device().apply { saveRfidDeviceBtMac("00:11:22:33:44:55"); saveRfidVendor(RfidScannerVendor.CHAINWAY_R6) } }
        rule.waitFor { settings.device.rfidVendor != null }
        rule.openBook(string(R.string.title_article_book), "1_article.dm" to "+\n+;A1;Chair;;0\n") { scenario ->
            rule.click("Chair")
            rule.click(string(R.string.title_article_rfids))
            rule.awaitText(string(R.string.state_rfids_is_empty))

            scenario.readTag("E300001")
            rule.awaitText(string(R.string.dialog_bind_rfid_title))
            rule.click(string(R.string.action_accept))
            rule.waitFor { tags() == listOf("E300001") }
            rule.waitFor { rule.onAllNodesWithText("E300001").fetchSemanticsNodes().isNotEmpty() }

            // The same tag again is refused.
            scenario.readTag("E300001")
            rule.click(string(R.string.action_accept))
            rule.awaitText(string(R.string.error_rfid_already_binded_to_article))
            rule.waitFor { tags() == listOf("E300001") }

            rule.tapLastActionBehind("E300001")
            rule.click(string(R.string.action_yes))
            rule.waitFor { tags().isEmpty() }
        }
    }
}
