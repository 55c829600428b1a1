package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.usecases.app.InitAppUseCase
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.books.appSoundPool
import com.galnodex.datamobile.inventory.ui.presentation.main.books.typeIn
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** I1 and I7 in the running app: Others → Settings shows the categories and searches them, and a category opens its settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsNavigationTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun othersOpensSettingsAndACategory() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // An administrator signs in (the app opened at sign-in).
            val admin = User(id = "admin", name = "Администратор", barcode = "", password = null, isAdmin = true)
            runBlocking { GlobalContext.get().get<SessionProvider>().applySignedUser(admin, true) }
            // The Others tab, as its bottom bar item opens it, through the activity's own navigator.
            scenario.onActivity { activity ->
                val navigator = MainActivity::class.java.getDeclaredField("navigator\$delegate")
                    .apply { isAccessible = true }.get(activity) as Lazy<*>
                (navigator.value as Navigator).navigate(AppDestinations.Main.Others.data())
            }
            click("Настройки")
            click("Сканирование")
            awaitText("Модель сканера")
        }
    }

    @Test
    fun aScanSwitchTurnedOnHoldsAfterARestart() {
        val title = "Пропускать повтор штрихкода"
        openScanSettings {
            switchOf(title).assertIsOff().performClick()
            await { GlobalContext.get().get<SettingsManager>().device.isIgnoreDoubleBarcode }
            // A switch turned on shows its own setting under it.
            awaitText("Интервал повтора, мс")
        }

        // A restart: App stops its Koin, and a new start reads the saved settings.
        val app = ApplicationProvider.getApplicationContext<App>()
        app.onTerminate()
        app.onCreate()
        assertTrue(GlobalContext.get().get<SettingsManager>().device.isIgnoreDoubleBarcode)
        openScanSettings { switchOf(title).assertIsOn() }
    }

    /** I1: the search of the main settings lists the settings it matches. */
    @Test
    fun searchListsTheMatchingSettings() = openSettings {
        rule.typeIn("звук")
        awaitText("Штрихкод считан")
    }

    /** I7: the last sound's row, below the first screen at 360x640, is scrolled to and switched off. */
    @Test
    fun theLastSoundIsSwitchedOff() = openSettings {
        click("Звуки")
        rule.onNodeWithText("Предупреждение", useUnmergedTree = true).performScrollTo()
        switchOf("Предупреждение").assertIsOn().performClick()
        await { !GlobalContext.get().get<SettingsManager>().sound.warningOperation.isEnabled }
    }

    /**
     * I7: after the program's start, an event's sound (here a finished operation's) is picked from
     * the shipped sounds of the sounds folder: the tapped one plays, and the pick is saved.
     */
    @Test
    fun anEventsSoundIsPickedFromTheShippedSoundsAndPlayedWhenTapped() {
        // The start, as the splash runs it off the main thread, copies the shipped sounds.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<InitAppUseCase>().run(InitAppUseCase.Params()) }
        openSettings {
            rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Звуки"))
            click("Звуки")
            click("update_success.mp3")
            click("scan_success")
            val pool = appSoundPool()
            val path = File(GlobalContext.get().get<FileStorage>().soundsPath(), "scan_success.mp3").path
            // The file's load completes, as SoundPool tells it on a device.
            shadowOf(pool).notifyPathLoaded(path, true)
            assertTrue(shadowOf(pool).wasPathPlayed(path))
            click("Принять")
            await { GlobalContext.get().get<SettingsManager>().sound.successOperation.filename == "scan_success" }
        }
    }

    /** An administrator signed in, the app started: Others, the last tab, then Settings → Scanning. */
    private fun openScanSettings(check: () -> Unit) = openSettings {
        click("Сканирование")
        awaitText("Модель сканера")
        check()
    }

    /** An administrator signed in, the app started: Others, the last tab, then Settings. */
    private fun openSettings(check: () -> Unit) {
        val admin = User(id = "admin", name = "Администратор", barcode = "", password = null, isAdmin = true)
        runBlocking { GlobalContext.get().get<SessionProvider>().applySignedUser(admin, true) }
        ActivityScenario.launch(MainActivity::class.java).use {
            val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
            await { rule.onAllNodes(tab).fetchSemanticsNodes().size == 4 }
            rule.onAllNodes(tab)[3].performClick()
            click("Настройки")
            check()
        }
    }

    /** The switch in the row of the setting titled [title]: the one level with the title. */
    private fun switchOf(title: String): SemanticsNodeInteraction {
        val row = rule.onNodeWithText(title, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.center.y
        val switches = rule.onAllNodes(isToggleable(), useUnmergedTree = true)
        return switches[switches.fetchSemanticsNodes().indices.minBy {
            abs(switches.fetchSemanticsNodes()[it].boundsInRoot.center.y - row)
        }]
    }

    /** The view models finish their work on the main looper, which the compose rule leaves alone. */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** The screens load off the main thread: wait for the text, then tap it. */
    private fun awaitText(text: String) = await {
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        awaitText(text)
        rule.onAllNodesWithText(text, useUnmergedTree = true).onFirst().performClick()
    }
}
