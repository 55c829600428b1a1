/*
 * Drives the app's main screen under Robolectric to the choose-subject destination, builds a name
 * filter through the filter settings screens, and checks that the tapped subject comes back as the
 * navigation result. Three subjects are seeded off the main thread before the activity starts. The
 * activity's content is then replaced with MainScreen inside the composition locals it reads. The
 * shared Navigator's event flow is recorded so the final NavigateUp can be inspected. The helpers
 * wait for a node to be displayed before acting, and pick the last displayed match.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import com.galnodex.component.theme.LocalKeyCodes
import com.galnodex.component.theme.LocalKeyEventBus
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.theme.DmInventTheme
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalAppBackPressedBus
import com.galnodex.datamobile.inventory.theme.LocalAppInstallSourceDetector
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalHardwareManager
import com.galnodex.datamobile.inventory.theme.LocalLicenseProvider
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalSessionProvider
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.MainScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** F20, D3: choosing a subject through filter items that are added, edited and deleted on their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChooseSubjectTest {

    /**
     * An empty rule: the content comes from the activity that ActivityScenario launches, not from
     * the rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter rather than a stored value, so each use resolves the Koin context current at that
     * moment; tearDown stops it after each test.
     */
    private val koin get() = GlobalContext.get()
    /**
     * One background thread for database work, kept off the main thread; shut down in tearDown.
     */
    private val io = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        // Stopping the global context lets the next test start Koin again, since starting it while
        // one is running fails.
        stopKoin()
        io.shutdown()
    }

    @Test
    fun `filter items narrow the list and the tapped subject is returned`() {
        // The signed-in user and the seeded subjects are written on the io thread; get() blocks
        // until both are done and rethrows any failure, so the activity starts only over a filled
        // table.
        io.submit {
            runBlocking { koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), false) }
            val subjects = koin.get<DmInventDatabase>().activeDatabase().subjectDao()
            // Ids S1 to S3 in this order; the expected result later is S2, the one named "Стул".
            listOf("S1" to "Стол", "S2" to "Стул", "S3" to "Шкаф").forEach { (i, n) -> subjects.insert(SubjectDbEntity().apply { id = i; name = n }) }
        }.get()
        // use closes the scenario, and with it the activity, even when an assertion fails.
        ActivityScenario.launch(MainActivity::class.java).use { scenario -> showAndChoose(scenario) }
    }

    private fun showAndChoose(scenario: ActivityScenario<MainActivity>) {
        // The same Navigator instance is provided to the screen below, so the recorded flow sees
        // the screen's own navigation events.
        val navigator = koin.get<Navigator>()
        val navigation = record(navigator.navigationFlow)
        // onActivity runs the block on the main thread, which setContent needs.
        scenario.onActivity { activity ->
            activity.setContent {
                // Each local is supplied by hand, either from the activity or from Koin, before
                // MainScreen is composed.
                CompositionLocalProvider(
                    LocalActivity provides activity,
                    LocalActivityEventBus provides activity.activityEventBus,
                    LocalAppBackPressedBus provides koin.get(),
                    LocalFailureHandler provides koin.get(),
                    LocalHardwareManager provides koin.get(),
                    LocalKeyCodes provides koin.get(),
                    LocalLicenseProvider provides koin.get(),
                    LocalNavigator provides navigator,
                    LocalNotificationBus provides activity.notificationBus,
                    LocalSessionProvider provides koin.get(),
                    LocalSettingsManager provides activity.settingsManager,
                    LocalSoundManager provides activity.soundManager,
                    LocalResources provides koin.get(),
                    LocalAppInstallSourceDetector provides koin.get(),
                    LocalKeyEventBus provides koin.get(),
                ) {
                    // The view model also comes from Koin; onNowhereToGoBack is a no-op here.
                    DmInventTheme { KoinContext { MainScreen(viewModel = koin.get(), onNowhereToGoBack = {}) } }
                }
            }
        }
        // Lets the first composition finish before the navigation event is sent.
        rule.waitForIdle()
        // null is passed as the destination's argument.
        navigator.navigate(AppDestinations.Main.ChooseSubject.data(null))
        // The list is loaded once "Шкаф", the subject the filter will later remove, is displayed.
        awaitText("Шкаф")

        // The filter sheet opens the filter items; an item is added with a typed value.
        click(string(R.string.enum_subjects_filter_all_data))
        click(string(R.string.title_filter_settings_setup))
        // Adds a filter item with the value "Шк" through the add button, the value sheet and save.
        addItem("Шк")
        // It is edited: its card opens it again with the value shown.
        click("Шк")
        // The item's value button still shows "Шк"; its value is replaced by "Сту".
        enterValue("Шк", "Сту")
        save("Сту")
        // A second item is added, then swiped away and deleted.
        addItem("Zzz")
        // The swipe targets the clickable card whose descendants show "Zzz", which is the second
        // item.
        shown(hasClickAction() and hasAnyDescendant(hasText("Zzz")))!!.performTouchInput { swipeLeft() }
        // The revealed delete buttons are the clickable nodes without text; the last is the last item's.
        shown(hasClickAction() and !hasText("", substring = true) and !hasAnyDescendant(hasText("", substring = true)))!!.performClick()
        // The deletion has taken effect once no displayed node shows "Zzz".
        await { shown(hasText("Zzz")) == null }
        // The edited item survives the deletion with its new value.
        awaitText("Сту")

        // Applied, the one name filter leaves only the chair, which is returned when tapped.
        click(string(R.string.action_apply))
        // Waiting until "Шкаф" is gone shows that the applied filter has reached the list.
        await { shown(hasText("Шкаф")) == null }
        // Earlier events, such as opening the destination, are dropped, so the search below finds
        // only the event caused by the tap.
        navigation.clear()
        click("Стул")
        // The cast below fails with a ClassCastException if the result is of another type.
        awaitUntil { navigation.any { it is NavigatorEvent.NavigateUp } }
        val result = (navigation.first { it is NavigatorEvent.NavigateUp } as NavigatorEvent.NavigateUp).result as NavigatorResult.ChooseSubject
        // "S2" is the id seeded with the name "Стул".
        assertEquals("S2", result.subject.id)
    }

    /**
     * The placeholder text labels the empty value button of a new item; save then waits for the
     * value to appear in the list.
     */
    private fun addItem(value: String) {
        click(string(R.string.action_add))
        enterValue(string(R.string.placeholder_edit_button_edit_value), value)
        save(value)
    }

    /** Saves the edited item; the list shows it again. */
    private fun save(value: String) {
        click(string(R.string.action_save))
        // The filter field title disappears when the item's edit screen closes.
        await { shown(hasText(string(R.string.title_filter_field))) == null }
        awaitText(value)
    }

    /** Opens the value sheet by the button showing [button], types [value] and accepts it; the button then shows the new value. */
    private fun enterValue(button: String, value: String) {
        // The edit screen, titled by title_filter_field, must be shown before its value button is
        // clicked.
        awaitText(string(R.string.title_filter_field))
        click(button)
        // The value sheet is open once a node that accepts text input is displayed.
        await { shown(hasSetTextAction()) != null }
        // Replacement clears the old value, so editing "Шк" yields "Сту" and not both.
        shown(hasSetTextAction())!!.performTextReplacement(value)
        click(string(R.string.action_accept))
        // hasText matches the whole text by default, so the old text, "Шк" or the placeholder, is
        // gone once the button shows the new value.
        await { shown(hasText(button)) == null }
    }

    /**
     * Texts are read from the running application, so the matches follow the resource values.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Polls up to WAIT_BOUND_MS; the compose rule throws a timeout if the condition never holds.
     */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS, condition)

    /** The last node on screen that [matcher] matches; the hidden bottom sheet keeps its last content below it. */
    private fun shown(matcher: SemanticsMatcher) = rule.onAllNodes(matcher, useUnmergedTree = true).let { nodes ->
        List(nodes.fetchSemanticsNodes().size) { nodes[it] }.lastOrNull { it.isDisplayed() }
    }

    private fun awaitText(text: String) = await { shown(hasText(text)) != null }

    /**
     * waitForIdle after the text appears lets pending recomposition settle before the click; shown
     * returns null, and !! throws, if the node has gone in between.
     */
    private fun click(text: String) {
        awaitText(text)
        rule.waitForIdle()
        shown(hasText(text))!!.performClick()
    }
}
