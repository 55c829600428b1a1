/*
 * Tests NavigatorImpl together with NavigationHandler: a request made on the navigator is emitted
 * on its navigationFlow, and the handler applies that event to a NavHostController. The controller
 * holds a two-screen graph that starts on Books, and Owners takes the isSelectMode and
 * organizationId arguments. The controller persists across deliver calls within a test, so one
 * request can build on the back stack left by the previous one. onNowhereToGoBack is overridden to
 * set a flag instead of leaving the app.
 */
package com.galnodex.datamobile.inventory.navigation

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigatorTest {

    private lateinit var navController: NavHostController
    /**
     * Set by the handler when back is pressed on the start screen.
     */
    private var leftApp = false
    private val handler = object : NavigationHandler() {
        override fun onNowhereToGoBack() {
            leftApp = true
        }
    }

    @Before
    fun setUp() {
        navController = NavHostController(ApplicationProvider.getApplicationContext())
        // ComposeNavigator is needed for the composable destinations to be added to the graph.
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        // A NavHost gives its controller a ViewModelStore; the entries' SavedStateHandles need it.
        navController.setViewModelStore(ViewModelStore())
        navController.graph = navController.createGraph(startDestination = AppDestinations.Main.Books.route) {
            composable(AppDestinations.Main.Books.route) {}
            composable(AppDestinations.Main.Books.Owners.getRoute()) {}
        }
    }

    /** Sends one request through a NavigatorImpl and carries out what the host receives. */
    private fun deliver(request: (Navigator) -> Unit) = runTest(UnconfinedTestDispatcher()) {
        val navigator = NavigatorImpl()
        // With the unconfined dispatcher, launch runs straight away until first() suspends, so the
        // collector is waiting before the request is sent; the order of these steps matters for
        // that reason.
        val received = launch { handler.handleNavigationEvent(navController, navigator.navigationFlow.first()) }
        request(navigator)
        // join returns only once the handler has applied the event to the controller.
        received.join()
    }

    @Test
    fun navigateOpensTheDestinationWithItsArguments() {
        // The Owners route carries both arguments, and they arrive in the back-stack entry's
        // arguments Bundle.
        deliver { it.navigate(AppDestinations.Main.Books.Owners.data(isSelectMode = true, organizationId = "org-1")) }

        val entry = navController.currentBackStackEntry!!
        assertEquals(AppDestinations.Main.Books.Owners.getRoute(), entry.destination.route)
        assertTrue(entry.arguments!!.getBoolean(AppDestinations.Main.Books.Owners.IS_SELECT_MODE_ARG))
        assertEquals("org-1", entry.arguments!!.getString(AppDestinations.Main.Books.Owners.ORGANIZATION_ID_ARG))
    }

    @Test
    fun navigateUpHandsTheResultToThePreviousScreen() {
        deliver { it.navigate(AppDestinations.Main.Books.Owners.data(isSelectMode = true)) }
        val result = NavigatorResult.CreateInventArticleDoc("doc-7")

        // navigateUp pops Owners and stores the result in the previous entry's savedStateHandle
        // under CreateInventArticleDoc.KEY.
        deliver { it.navigateUp(result) }

        val entry = navController.currentBackStackEntry!!
        assertEquals(AppDestinations.Main.Books.route, entry.destination.route)
        assertEquals(result, entry.savedStateHandle.get<NavigatorResult>(NavigatorResult.CreateInventArticleDoc.KEY))
    }

    @Test
    fun backOnTheFirstScreenLeavesTheHost() {
        // Books is the start destination, so the handler has nothing to pop and calls
        // onNowhereToGoBack, while the current screen stays Books.
        deliver { it.back() }

        assertTrue(leftApp)
        assertEquals(AppDestinations.Main.Books.route, navController.currentBackStackEntry!!.destination.route)
    }
}
