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

    booksGraph()
    operationsGraph()
    othersGraph()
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

/** The article inventory documents and the new article document. */
fun NavGraphBuilder.inventArticleMainGraph() {
    composable(
        route = AppDestinations.Main.InventArticleDoc.route,
        content = `ComposableSingletons$InventArticleMainNavGraphKt`.lambda_1,
    )
    composable(
        route = AppDestinations.Main.InventArticleDoc.Create.route,
        content = `ComposableSingletons$InventArticleMainNavGraphKt`.lambda_2,
    )
}

/** The subject inventory documents and the new subject document. */
fun NavGraphBuilder.inventSubjectMainGraph() {
    composable(
        route = AppDestinations.Main.InventSubjectDoc.route,
        content = `ComposableSingletons$InventSubjectMainNavGraphKt`.lambda_1,
    )
    composable(
        route = AppDestinations.Main.InventSubjectDoc.Create.route,
        content = `ComposableSingletons$InventSubjectMainNavGraphKt`.lambda_2,
    )
}
