/*
 * Runs the database settings screen end to end in MainActivity on the Koin context that is already
 * running. One article and one write-off are seeded, an administrator is signed in, and the Others
 * tab is reached through the activity's private navigator, read by reflection. Export comes first,
 * then the article and write-off tables are cleared, then import brings them back. Each step waits
 * for its result text. Row counts are read on a single background thread, because Room rejects
 * queries on the main thread.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** I11–I13 on the screen: Others → Settings → Database exports, clears the chosen tables and imports back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsDbScreenTest {

    /**
     * The empty compose rule launches no activity of its own; ActivityScenario launches
     * MainActivity inside the test.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use reads the current global Koin context rather than one captured when
     * the test object was built.
     */
    private val koin get() = GlobalContext.get()
    /**
     * One worker thread for all Room reads and writes; tearDown shuts it down.
     */
    private val io = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        io.shutdown()
    }

    /** The article rows, read as Room wants: off the main thread. */
    private fun articles() = io.submit<Int> { koin.get<DmInventDatabase>().activeDatabase().articleDao().getList().size }.get()
    /**
     * Counts write-off rows the same way articles() counts articles, blocking until the worker
     * returns.
     */
    private fun writeOffs() = io.submit<Int> { koin.get<DmInventDatabase>().activeDatabase().writeOffDao().getList().size }.get()

    @Test
    fun exportClearAndImportFromTheScreen() {
        // The inserts run on the worker, and get() blocks until both rows exist, before any screen
        // is opened.
        io.submit {
            koin.get<DmInventDatabase>().activeDatabase().articleDao().insert(ArticleDbEntity().apply { id = "a1"; name = "Chair" })
            koin.get<DmInventDatabase>().activeDatabase().writeOffDao().insert(WriteOffDbEntity().apply { id = "w1"; name = "Broken" })
        }.get()
        val admin = User(id = "admin", name = "Администратор", barcode = "", password = null, isAdmin = true)
        // The administrator is signed in before the activity launches.
        runBlocking { koin.get<SessionProvider>().applySignedUser(admin, true) }
        // Kotlin names the backing field of a by-lazy property "<name>$delegate". The lookup
        // throws NoSuchFieldException if the property is renamed or no longer delegated.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val navigator = MainActivity::class.java.getDeclaredField("navigator\$delegate")
                    .apply { isAccessible = true }.get(activity) as Lazy<*>
                (navigator.value as Navigator).navigate(AppDestinations.Main.Others.data())
            }
            // Texts come from resources, so the taps match whatever the current locale shows.
            click(string(R.string.title_other_settings))
            val entry = string(R.string.title_settings_service_db)
            await { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
            // The database entry may lie below the first screen at 360x640. The first scrollable
            // container is scrolled until the entry is shown.
            rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(entry))
            click(entry)

            click(string(R.string.action_export))
            awaitText(string(R.string.dialog_settings_db_export_title))
            // The export text is now both the screen's action and the dialog's button. click()
            // takes the last matching node, which is the dialog's button.
            click(string(R.string.action_export)) // the question's button
            awaitText(string(R.string.state_settings_db_exported))

            click(string(R.string.title_settings_service_db_clear_db))
            click(string(R.string.action_settings_db_clear_select_articles))
            // The last table of the list, below the sheet's first screen at 360x640.
            val writeOffsRow = string(R.string.action_settings_db_clear_select_write_offs)
            rule.onNodeWithText(writeOffsRow, useUnmergedTree = true).performScrollTo()
            click(writeOffsRow)
            // The clear title now appears both as the screen entry and as the sheet's button. The
            // last match is the sheet's button.
            click(string(R.string.title_settings_service_db_clear_db)) // the sheet's button, under the list of tables
            awaitText(string(R.string.state_settings_db_cleared))
            // Each poll runs two blocking queries on the worker, until both tables are empty.
            await { articles() == 0 && writeOffs() == 0 }

            click(string(R.string.action_import))
            awaitText(string(R.string.dialog_settings_db_import_title))
            click(string(R.string.action_import))
            awaitText(string(R.string.state_settings_db_imported))
            // One article was exported, so import should bring back exactly one.
            await { articles() == 1 }
        }
    }

    private fun string(id: Int) = app.getString(id)

    /**
     * Each poll runs the tasks queued on Robolectric's main looper before checking the condition,
     * because the rule does not advance that looper itself.
     */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun awaitText(text: String) = await {
        // An exact text match on the unmerged tree, so texts inside merged rows are seen too.
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        awaitText(text)
        // Where a text appears more than once, the last node is tapped, which is the dialog or
        // sheet button opened over the screen.
        rule.onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
    }
}
