package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations

/**
 * Every destination of the main activity: sign-in, settings, the four tabs with the screens under
 * them, the inventory documents and the media pager. Arguments travel in the navigation bundle, so
 * routes carry none.
 */
fun NavGraphBuilder.mainGraph() {
    composable(route = AppDestinations.SignIn.route) { MainGraphContent1(it) }
    composable(route = AppDestinations.Main.Processes.route) { MainGraphContent2(it) }
    composable(route = AppDestinations.MediaPager.getRoute()) { MainGraphContent3(it) }
    settingsGraph()

    operationsGraph()
    othersGraph()
    booksGraph()
    inventArticleMainGraph()
    inventSubjectMainGraph()
}

/**
 * The settings: the main category (opened without arguments), the categories under it, and the
 * database, exchange and scanner screens that their entries open.
 */
fun NavGraphBuilder.settingsGraph() {
    composable(route = AppDestinations.Settings.route) { ComposableSingletonsSettingsGraphKt1(it) }
    composable(route = AppDestinations.Settings.Category.getRoute()) { ComposableSingletonsSettingsGraphKt1(it) }
    composable(route = AppDestinations.Settings.Exchange.route) { ComposableSingletonsSettingsGraphKt2(it) }
    composable(route = AppDestinations.Settings.Db.route) { ComposableSingletonsSettingsGraphKt3(it) }
    composable(route = AppDestinations.Settings.Scanner.route) { ComposableSingletonsSettingsGraphKt4(it) }
}

/** The operations tab and the operations opened from it. */
fun NavGraphBuilder.operationsGraph() {
    composable(
        route = AppDestinations.Main.Operations.route,
        content = ComposableSingletonsOperationsNavGraphKt.lambda_1,
    )
    composable(
        route = AppDestinations.Main.Operations.Scanner.route,
        content = ComposableSingletonsOperationsNavGraphKt.lambda_2,
    )
    composable(
        route = AppDestinations.Main.Operations.SearchRfid.route,
        content = ComposableSingletonsOperationsNavGraphKt.lambda_3,
    )
    composable(
        route = AppDestinations.Main.Operations.Printing.getRoute(),
        content = ComposableSingletonsOperationsNavGraphKt.lambda_4,
    )
}

/** The others tab: data loading and the licence. */
fun NavGraphBuilder.othersGraph() {
    composable(
        route = AppDestinations.Main.Others.route,
        content = ComposableSingletonsOthersNavGraphKt.lambda_1,
    )
    composable(
        route = AppDestinations.Main.Others.Load.route,
        content = ComposableSingletonsOthersNavGraphKt.lambda_2,
    )
    composable(
        route = AppDestinations.Main.Others.License.route,
        content = ComposableSingletonsOthersNavGraphKt.lambda_3,
    )
}
