package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I1 in the running app: Others → Settings shows the categories, and a category opens its settings. */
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

    /** The screens load off the main thread: wait for the text, then tap it. */
    private fun awaitText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        awaitText(text)
        rule.onAllNodesWithText(text, useUnmergedTree = true).onFirst().performClick()
    }
}
