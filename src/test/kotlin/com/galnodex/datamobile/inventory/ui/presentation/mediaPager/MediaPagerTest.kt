/*
 * Checks the media pager in two ways. The first test wires the view model, screen state and both
 * handlers by hand. Destination arguments go into a bundle and are read back as the navigation
 * graph reads them. Actions pass through MediaPagerActionHandler, and the recorded view-model
 * events are replayed into MediaPagerViewModelEventHandler, which updates the state. The second
 * test starts MainActivity under App with a signed-in user, navigates to the pager through the
 * activity's navigator and deletes the shown photo through the UI. Both require that only the
 * shown file leaves the disk and the list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.mediaPager

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.domain.usecases.DeleteFileUseCase
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler.MediaPagerActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler.MediaPagerViewModelEventHandler
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** L1, L2: the pager opened from an item's image grid shows its images; the menu deletes the one shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPagerTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `shows the item's images and deletes the one chosen from the menu`() {
        val dir = app.getDir("images", Context.MODE_PRIVATE)
        // There are three files, photo1 to photo3, of three bytes each. The selected page 1 is
        // photo2.
        val files = (1..3).map { File(dir, "photo$it.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        // What the image grid hands to the pager, read back as the graph entry reads it.
        val bundle = AppDestinations.MediaPager.data("subject-1", files.map(::ImageData), 1).bundle
        // The untyped getParcelableArrayList is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val images = bundle.getParcelableArrayList<ImageData>(AppDestinations.MediaPager.IMAGE_WITH_FILE_LIST_ARG)!!

        val model = MediaPagerViewModelImpl(
            sectionName = bundle.getString(AppDestinations.MediaPager.ART_ID_ARG)!!,
            files = images,
            deleteFileUseCase = DeleteFileUseCase(FileRepositoryImpl(FileStorageImpl(app))),
        )
        // The state starts on the page carried in the bundle, here 1.
        val state = MediaPagerScreenState(initialPage = bundle.getInt(AppDestinations.MediaPager.SELECTED_PAGE_ARG))
        val menus = mutableListOf<MediaPagerScreenAction.ShowScreenMenu>()
        // Menu requests are collected instead of shown, so the test can read the page a menu was
        // opened for.
        val actions = MediaPagerActionHandler(model, NavigatorImpl()) { _, menu -> menus += menu }
        val events = MediaPagerViewModelEventHandler(state)
        val handled = model.recordEvents()
        // Taking a snapshot and clearing first means an event recorded during handling waits for
        // the next delivery instead of being handled twice. Each event goes to the event handler
        // with actions::handle and an empty block as its callbacks.
        fun deliver() = runBlocking {
            handled.toList().also { handled.clear() }.forEach { events.handle(it, actions::handle) {} }
        }

        // Refresh starts the load, and its result is delivered only once Load.Success has been
        // recorded.
        actions.handle(MediaPagerScreenAction.Refresh)
        awaitUntil { handled.any { it is MediaPagerViewModel.Event.Load.Success } }
        deliver()
        assertEquals(MediaPagerScreenState.ContentState.USUAL, state.contentState)
        assertEquals(files, state.mediaList)
        assertEquals(1, state.selectedPage)

        // The toolbar menu on page 1, confirmed in its sheet.
        actions.handle(MediaPagerScreenAction.ShowScreenMenu(state.selectedPage))
        // Deleting the page the menu reported, 1, removes photo2.
        actions.handle(MediaPagerScreenAction.DeleteFile(menus.single().page))
        awaitUntil { handled.any { it is MediaPagerViewModel.Event.Delete.Success } }
        deliver()
        assertFalse(files[1].exists())
        // The remaining files keep their order, and the deleted one is gone from the state's list.
        assertEquals(listOf(files[0], files[2]), state.mediaList)
    }

    @Test
    @Config(application = App::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun `the running app's pager deletes the photo shown after the question`() {
        val dir = app.getDir("images", Context.MODE_PRIVATE)
        val files = (1..3).map { File(dir, "photo$it.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        val operator = User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false)
        // A user is put into the session before the activity starts.
        runBlocking { GlobalContext.get().get<SessionProvider>().applySignedUser(operator, true) }
        // The activity keeps its navigator in a lazily delegated property. Its delegate field is
        // read by reflection, and the Lazy's value is the Navigator the screen would use.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // What an item's image grid asks for when its second image is tapped.
            scenario.onActivity { activity ->
                val navigator = MainActivity::class.java.getDeclaredField("navigator\$delegate")
                    .apply { isAccessible = true }.get(activity) as Lazy<*>
                (navigator.value as Navigator).navigate(AppDestinations.MediaPager.data("S1", files.map(::ImageData), 1))
            }
            // Images are found by a content description equal to the file name, and photo2 is
            // shown because page 1 was requested.
            awaitImage("photo2.jpg")

            // The toolbar's menu (the button after back), then the question's delete button.
            rule.onAllNodes(hasClickAction() and hasAnySibling(hasClickAction())).onLast().performClick()
            // The label comes from resources, so the lookup follows the active locale.
            val delete = app.getString(R.string.action_delete)
            await { rule.onAllNodesWithText(delete).fetchSemanticsNodes().isNotEmpty() }
            // When more than one node shows that label, the last match is taken.
            rule.onAllNodesWithText(delete).onLast().performClick()

            // After the deletion, page 1 holds what was photo3.
            awaitImage("photo3.jpg")
            assertFalse(files[1].exists())
            assertEquals(listOf(true, true), listOf(files[0].exists(), files[2].exists()))
            // No node describes the deleted photo any more.
            assertEquals(0, rule.onAllNodesWithContentDescription("photo2.jpg").fetchSemanticsNodes().size)
        }
    }

    /**
     * Each poll idles the main looper before checking. rule.waitUntil throws if the condition does
     * not hold within WAIT_BOUND_MS.
     */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun awaitImage(name: String) = await {
        rule.onAllNodesWithContentDescription(name).fetchSemanticsNodes().isNotEmpty()
    }
}
