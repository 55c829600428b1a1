/*
 * Starts MainActivity with a user already signed in through Koin's SessionProvider, opens the
 * fourth bottom-bar tab and checks the Others screen through Compose semantics. openOthers does
 * the sign-in, launch and tab click, then hands the activity to each test's check. await idles
 * Robolectric's main looper on every poll, and awaitText and click build on it. The tests cover a
 * non-admin's name with settings hidden, the version and changelog in the about sheet, the warning
 * shown when no activity takes a link, and an admin's logout back to sign-in. tearDown stops Koin
 * after each test.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J1, J2, J3, J4: the Others tab of the running app, its about sheet and the changelog in it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OthersScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aboutShowsTheVersionAndTheChangelog() {
        // The version the installed package reports.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.1.4"
        // isAdmin is false, so the settings entry must not be shown.
        openOthers(User(id = "u1", name = "Петров", barcode = "1", password = null, isAdmin = false)) { activity ->
            awaitText("Петров")
            // Settings are for administrators only.
            assertTrue(rule.onAllNodesWithText(string(R.string.title_other_settings)).fetchSemanticsNodes().isEmpty())

            // The version title is formatted with the same 3.1.4 set on the package info above.
            click(string(R.string.title_other_about_app))
            awaitText(app.getString(R.string.title_about_app_version, "3.1.4"))
            // The changelog check walks the decor view depth-first, takes the first WebView and
            // reads the data last passed to loadDataWithBaseURL, or null if no web view is found
            // yet.
            click(string(R.string.title_about_app_changelog))
            // The changelog page from the app's assets, in the sheet's web view.
            await { changelog(activity.window.decorView)?.contains("Инвентаризация основных средств") == true }
        }
    }

    @Test
    fun socialLinkThatNoAppOpensShowsAWarning() {
        // No activity on the device takes the link.
        shadowOf(app).checkActivities(true)
        // With checkActivities(true), Robolectric's startActivity throws when no activity resolves
        // the intent, so the screen has to show its error text.
        openOthers(User(id = "u1", name = "Петров", barcode = "1", password = null, isAdmin = false)) {
            click(string(R.string.title_other_about_app))
            // Waits until the icon exists, since onNodeWithContentDescription fails when no node
            // or more than one matches.
            await { rule.onAllNodesWithContentDescription(string(R.string.title_telegram)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription(string(R.string.title_telegram)).performClick()
            awaitText(string(R.string.error_about_app_open_link))
        }
    }

    @Test
    fun administratorSeesSettingsAndLogsOutAfterConfirming() {
        // An admin user, so the settings entry appears.
        openOthers(User(id = "admin", name = "Администратор", barcode = "", password = null, isAdmin = true)) {
            awaitText(string(R.string.title_other_settings))

            rule.onNodeWithContentDescription(string(R.string.action_logout)).performClick()
            awaitText(string(R.string.dialog_logout_question))
            // click taps the last node with this text, the dialog's confirm button; the toolbar
            // icon carries the text only as a content description.
            click(string(R.string.action_logout))

            // Signed out, and back at sign-in.
            await { rule.onAllNodesWithText("Войти").fetchSemanticsNodes().isNotEmpty() }
            // Confirming the dialog also clears the signed user from the session.
            assertNull(GlobalContext.get().get<SessionProvider>().signedUser)
        }
    }

    /** The page the changelog's web view was given, if one is shown. */
    private fun changelog(view: View): String? = when (view) {
        is WebView -> shadowOf(view).lastLoadDataWithBaseURL?.data
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { changelog(view.getChildAt(it)) }
        else -> null
    }

    /** [user] signed in, the app started, and Others, the last tab of the bottom bar, tapped. */
    private fun openOthers(user: User, check: (MainActivity) -> Unit) {
        // The user is stored before launch, so the activity opens past sign-in.
        runBlocking { GlobalContext.get().get<SessionProvider>().applySignedUser(user, true) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
            // Waits for exactly four nodes with Role.Tab; index 3 is then the last tab.
            await { rule.onAllNodes(tab).fetchSemanticsNodes().size == 4 }
            rule.onAllNodes(tab)[3].performClick()
            // onActivity runs the block before it returns, so activity is set before check uses
            // it.
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            check(activity)
        }
    }

    /**
     * Reads text from the app's resources in the active configuration.
     */
    private fun string(id: Int) = app.getString(id)

    /** The view models finish their work on the main looper, which the compose rule leaves alone. */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * useUnmergedTree also finds text inside nodes whose semantics are merged into a parent.
     */
    private fun awaitText(text: String) = await {
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        awaitText(text)
        // onLast picks the last match when several nodes carry the same text, such as a title and
        // a button.
        rule.onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
    }
}
