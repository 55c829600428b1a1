package com.galnodex.datamobile.inventory.ui.presentation.welcome

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import kotlinx.coroutines.runBlocking
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A4, A5: the welcome pages of the first launch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WelcomeScreenTest {

    @get:Rule
    val rule = createAndroidComposeRule<WelcomePageActivity>()

    private val settings get() = GlobalContext.get().get<SettingsManager>()

    @After
    fun tearDown() {
        // The settings' DataStore outlives a test in this process: the next one starts in Russian.
        runBlocking { settings.language().saveLanguage(ApplicationProvider.getApplicationContext(), Language.RU) }
        stopKoin()
    }

    @Test
    fun nextShowsThePagesAndTheCrossSkipsToTheApp() {
        rule.onNodeWithText("ДОБРО ПОЖАЛОВАТЬ").assertExists()
        rule.onNodeWithText("Далее").performClick()
        rule.onNodeWithText("СКАНИРУЙТЕ").assertExists()

        // The cross is the only button of the page without a text.
        rule.onAllNodes(hasClickAction() and !hasText("Далее")).onFirst().performClick()
        rule.waitUntil(WAIT_BOUND_MS) { shadowOf(rule.activity).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
        assertFalse(settings.app.isFirstLaunch)
    }

    @Test
    fun languageButtonChangesTheLanguage() {
        rule.onNodeWithText("RU").performClick()
        rule.waitForIdle() // the sheet of languages slides in
        rule.onNodeWithText("EN").performClick()

        // waitForIdle runs the main looper, where the saved setting comes back from the IO thread.
        rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); settings.language.language == Language.EN }
        assertEquals(Language.EN, settings.language.language)
        // The activity is recreated and its texts come in English.
        rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); rule.onAllNodesWithText("WELCOME").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Next").assertExists()
    }

    // A2, as drawn: the first page's white text has the dark background just beyond both its ends.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun firstPageTextLiesOnTheDarkBackgroundToItsEdges() {
        val text = rule.onNodeWithText(rule.activity.getString(R.string.subtitle_welcome_first_page_description))
            .fetchSemanticsNode().boundsInWindow
        val decor = rule.activity.window.decorView
        val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val y = text.center.y.toInt()
        assertEquals(listOf(0xFF0B1426.toInt(), 0xFF0B1426.toInt()), listOf(text.left.toInt() - 1, text.right.toInt()).map { picture.getPixel(it, y) })
    }
}
