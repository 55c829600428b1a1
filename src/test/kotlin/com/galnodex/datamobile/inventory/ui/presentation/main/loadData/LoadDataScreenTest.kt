package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import android.view.KeyEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Others → Load data in the running app: a local exchange run fills the books and shows each book's result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoadDataScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = runBlocking {
        // A licensed device (loading is not offered in demo mode) with an administrator signed in.
        koin.get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.License)
        koin.get<LicenseProvider>().applyLicense(License.getAvailable(LicenseVariant.LifetimeFile, LicenseSource.File, emptyList()))
        val admin = User(id = "admin", name = "Администратор", barcode = "", password = null, isAdmin = true)
        koin.get<SessionProvider>().applySignedUser(admin, true)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun localLoadShowsEachBookAndFillsTheTables() {
        val files = koin.get<FileRepository>().apply { verifyExchangeDirs() }
        val employeeFile = files.createIncomingFile("1_employee.dm").apply { writeText("+\n+;E1;Sidorov;77\n+;E2;Petrov;78\n") }
        files.createIncomingFile("1_warehouse.dm").writeText("+\n+;;No id\n")
        files.createIncomingFile("1_write_off.dm").writeText("+\n+;W1;Broken\n")

        ActivityScenario.launch(MainActivity::class.java).use {
            startLoad()

            waitFor { rule.onAllNodesWithText("Данные загружены").fetchSemanticsNodes().isNotEmpty() }
            // A card per book with its count.
            rule.onNodeWithText("Сотрудники").assertExists()
            rule.onNodeWithText("2").assertExists()
            rule.onNodeWithText("Причины списания").assertExists()
            // The warehouse card's error icon tells which line was wrong.
            rule.onNode(hasClickAction() and hasAnySibling(hasText("Склады")), useUnmergedTree = true).performClick()
            waitFor { rule.onAllNodesWithText("+;;No id", substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
        val (employees, writeOffs) = runBlocking(Dispatchers.IO) { // Room refuses the main thread
            koin.get<EmployeeDbRepository>().getList() to koin.get<WriteOffDbRepository>().getList()
        }
        assertEquals(setOf("Sidorov", "Petrov"), (employees as Either.Right).b.map { it.name }.toSet())
        assertEquals(listOf("Broken"), (writeOffs as Either.Right).b.map { it.name })
        assertFalse(employeeFile.exists())
    }

    /** C1: the hardware Back key during a big load asks first; stopping ends the load and leaves the screen. */
    @Test
    fun backDuringALoadAsksAndStopsIt() {
        val rows = (1..40_000).joinToString("") { "+;S$it;Subject $it;;;;;;;0\n" }
        val subjectFile = koin.get<FileRepository>().apply { verifyExchangeDirs() }
            .createIncomingFile("1_subject.dm").apply { writeText("+\n$rows") }

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            startLoad()
            scenario.onActivity { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
            waitFor { rule.onAllNodesWithText("Остановить загрузку данных и выйти?").fetchSemanticsNodes().isNotEmpty() }
            // The question's button, drawn after the screen's own stop button.
            rule.onAllNodesWithText("Остановить загрузку").onLast().performClick()
            // Back on Others, whose entries the load screen has not.
            waitFor { rule.onAllNodesWithText("Лицензия").fetchSemanticsNodes().isNotEmpty() }
        }
        val stored = runBlocking(Dispatchers.IO) { koin.get<DmInventDatabase>().activeDatabase().subjectDao().getList().size }
        assertTrue("$stored of 40000 rows", stored < 40_000)
        assertTrue(subjectFile.exists())
    }

    /** Others, the last tab of the bottom bar, then its Load data entry and the start button. */
    private fun startLoad() {
        val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        waitFor { rule.onAllNodes(tab).fetchSemanticsNodes().size == 4 }
        rule.onAllNodes(tab)[3].performClick()
        waitFor { rule.onAllNodesWithText("Загрузка данных").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Загрузка данных").performClick()
        waitFor { rule.onAllNodesWithText("Загрузить данные").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Загрузить данные").performClick()
    }

    /** Waits running the main looper, where the results of the IO threads come back. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); condition() }
}
