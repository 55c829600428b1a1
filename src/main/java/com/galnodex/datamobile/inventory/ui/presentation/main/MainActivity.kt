/*
 * Hosts the main part of the app. onCreate provides the activity's services as composition locals,
 * then wraps MainScreen in the theme and Koin context. MainScreen owns the NavController and the
 * shared screen, toolbar, bottom-sheet and bottom-bar states. In LaunchedEffects it collects
 * navigator requests, back-stack changes, logout events and view-model events, and it calls
 * viewModel.init only after those collectors. The bottom bar shows only where isTabDestination
 * finds a tab route in the destination's hierarchy.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.galnodex.component.theme.LocalKeyCodes
import com.galnodex.component.theme.LocalKeyEventBus
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.inner.rememberInnerBottomSheetState
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.navigation.NavigationHandler
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.navigation.navGraphs.mainGraph
import com.galnodex.datamobile.inventory.theme.DmInventTheme
import com.galnodex.datamobile.inventory.theme.LocalActivity
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalAppBackPressedBus
import com.galnodex.datamobile.inventory.theme.LocalAppInstallSourceDetector
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalFailureHandler
import com.galnodex.datamobile.inventory.theme.LocalHardwareManager
import com.galnodex.datamobile.inventory.theme.LocalInnerBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalLicenseProvider
import com.galnodex.datamobile.inventory.theme.LocalMainBottomBarState
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSessionProvider
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.ui.base.BaseActivity
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.base.rememberAppScreenState
import com.galnodex.datamobile.inventory.ui.base.rememberAppToolbarState
import com.galnodex.datamobile.inventory.ui.base.rememberMainBottomBarState
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold
import com.galnodex.datamobile.inventory.ui.base.view.rememberContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.root.RootMainViewModel
import org.koin.android.ext.android.inject
import org.koin.compose.KoinContext
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The app after the splash: sign-in, then the four tabs (processes, books, operations, others)
 * and the screens opened from them, in one navigation graph.
 */
class MainActivity : BaseActivity() {

    /**
     * Injected from Koin; this same instance is provided as LocalNavigator, whose navigationFlow
     * MainScreen applies to its NavController.
     */
    private val navigator: Navigator by inject()

    /**
     * Obtained through Koin's viewModel delegate, so it is scoped to this activity and kept across
     * configuration changes.
     */
    private val viewModel: RootMainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The locals are provided outside the theme, so the theme and every screen below can
            // read them.
            CompositionLocalProvider(
                LocalActivity provides this,
                LocalActivityEventBus provides activityEventBus,
                LocalAppBackPressedBus provides backPressedBus,
                LocalFailureHandler provides failureHandler,
                LocalHardwareManager provides hardwareManager,
                LocalKeyCodes provides actionKeyCodes,
                LocalLicenseProvider provides licenseProvider,
                LocalNavigator provides navigator,
                LocalNotificationBus provides notificationBus,
                LocalSessionProvider provides sessionProvider,
                LocalSettingsManager provides settingsManager,
                LocalSoundManager provides soundManager,
                LocalResources provides resourcesProvider,
                LocalAppInstallSourceDetector provides installSourceDetector,
                LocalKeyEventBus provides keyEventBus,
            ) {
                DmInventTheme {
                    // The Koin that App started last (App stops it on terminate).
                    KoinContext {
                        MainScreen(
                            viewModel = viewModel,
                            // Back on the first screen leaves the app.
                            onNowhereToGoBack = { finish() },
                        )
                    }
                }
            }
        }
    }
}

/** The tabs' routes: the bottom bar shows on these screens and the screens under them. */
private val tabRoutes = listOf(
    AppDestinations.Main.Processes.route,
    AppDestinations.Main.Books.route,
    AppDestinations.Main.Operations.route,
    AppDestinations.Main.Others.route,
)

/**
 * Walks the destination and each parent graph and matches by prefix, so a node whose route starts
 * with a tab route counts. A null destination, as before the first back-stack entry, gives false.
 */
internal fun isTabDestination(destination: NavDestination?): Boolean =
    destination?.hierarchy?.any { node ->
        val route = node.route
        // Nodes without a route are skipped, not treated as a match.
        route != null && tabRoutes.any { route.startsWith(it) }
    } == true

/**
 * The main screens' frame: the scaffold with the bottom bar around the navigation host. It carries
 * out the [Navigator]'s requests on its NavController and shows the cloud licence warnings.
 */
@Composable
fun MainScreen(
    viewModel: RootMainViewModel,
    onNowhereToGoBack: () -> Unit,
    graph: NavGraphBuilder.() -> Unit = { mainGraph() },
) {
    val navigator = LocalNavigator.current
    val notificationBus = LocalNotificationBus.current
    val resources = LocalResources.current
    val scope = rememberCoroutineScope()
    val navController = rememberNavController()
    val appScreenState = rememberAppScreenState()
    val toolbarState = rememberAppToolbarState()
    // Bound to this composition's scope, the same one the scaffold gets.
    val bottomSheetState = rememberContentBottomSheetState(scope)
    val innerBottomSheetState = rememberInnerBottomSheetState(LocalDensity.current)
    val bottomBarState = rememberMainBottomBarState()
    // remember without keys keeps the first handler, so it calls the onNowhereToGoBack given on
    // first composition.
    val navigationHandler = remember {
        object : NavigationHandler() {
            override fun onNowhereToGoBack() = onNowhereToGoBack()
        }
    }
    // Chosen once: a signed-in user goes straight to the processes tab.
    val startDestination = remember {
        // Read only once, so a later change of sign-in state does not move the NavHost's start.
        if (viewModel.isUserSignedIn) AppDestinations.Main.Processes.route else AppDestinations.SignIn.route
    }
    // Delegated state, so the screen recomposes on each back-stack change and the bottom bar
    // follows the current destination.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val destination = backStackEntry?.destination

    LaunchedEffect(Unit) {
        // Collected for as long as MainScreen stays composed; each request is applied to this
        // NavController.
        navigator.navigationFlow.collect { event ->
            navigationHandler.handleNavigationEvent(navController, event)
        }
    }
    // Every screen sets up the shared toolbar itself, starting from a clean one.
    LaunchedEffect(Unit) {
        // Fires for each new back-stack entry, including the first one.
        navController.currentBackStackEntryFlow.collect { toolbarState.setupInitialState() }
    }
    // A screen asks to log out (Others, or clearing the users' table): the user is signed out and
    // the app goes back to sign-in, with nothing to go back to.
    val activityEventBus = LocalActivityEventBus.current
    val sessionProvider = LocalSessionProvider.current
    LaunchedEffect(Unit) {
        activityEventBus.eventFlow.collect { event ->
            if (event !is ActivityEvent.LogoutUser) return@collect
            // The user is cleared before navigating, so sign-in opens with no signed user.
            sessionProvider.clearSignedUser()
            // popUpTo(0) with inclusive removes every entry, so back on sign-in leaves through
            // onNowhereToGoBack.
            navigator.navigate(AppDestinations.SignIn.data()) { popUpTo(0) { inclusive = true } }
        }
    }
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is RootMainViewModel.Event.CloudLicense -> {
                    // Only failures have a warning; a successful check shows nothing.
                    val title = event.event.getWarningTitle(resources) ?: return@collect
                    // With no description, the title is used as the message too.
                    notificationBus.showSnackbar(
                        SnackbarParams.byWarning(
                            message = event.event.getWarningDescription(resources) ?: title,
                            title = title,
                        )
                    )
                }
            }
        }
    }
    // Started after the collectors above, so no event is sent before they listen.
    LaunchedEffect(Unit) {
        // The Unit key makes init run once while MainScreen stays composed.
        viewModel.init()
    }

    // Provided around the scaffold, so screens in the NavHost and the bottom bar share these same
    // state objects.
    CompositionLocalProvider(
        LocalToolbarState provides toolbarState,
        LocalBottomSheetState provides bottomSheetState,
        LocalScreenState provides appScreenState,
        LocalMainBottomBarState provides bottomBarState,
        LocalInnerBottomSheetState provides innerBottomSheetState,
    ) {
        // Navigation-bar padding, then IME padding, keep the scaffold above both the system bar
        // and the keyboard.
        AppScaffold(
            modifier = Modifier
                .navigationBarsPadding()
                .imePadding(),
            coroutineScope = scope,
            appScreenState = appScreenState,
            toolbarState = toolbarState,
            contentBottomSheetState = bottomSheetState,
            innerBottomSheetState = innerBottomSheetState,
            bottomBar = {
                if (isTabDestination(destination)) {
                    Column {
                        val topContent = bottomBarState.topContent
                        topContent?.invoke()
                        // hasTopContent tells the bar whether something is drawn above it.
                        MainBottomBar(
                            modifier = Modifier.fillMaxWidth(),
                            destination = destination,
                            hasTopContent = topContent != null,
                        )
                    }
                } else {
                    // A screen under no tab (the inventory documents lists) shows its own top content alone.
                    bottomBarState.topContent?.invoke()
                }
            },
        ) {
            // The graph parameter defaults to mainGraph; the start route is the one remembered
            // above.
            NavHost(
                navController = navController,
                startDestination = startDestination,
                builder = graph,
            )
        }
    }
}
