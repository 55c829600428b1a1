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
    composable(route = AppDestinations.SignIn.route) { SignInDestination(it) }
    composable(route = AppDestinations.Main.Processes.route) { ProcessesDestination(it) }
    composable(route = AppDestinations.MediaPager.getRoute()) { MediaPagerDestination(it) }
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
    composable(route = AppDestinations.Settings.route) { SettingsCategoryDestination(it) }
    composable(route = AppDestinations.Settings.Category.getRoute()) { SettingsCategoryDestination(it) }
    composable(route = AppDestinations.Settings.Exchange.route) { SettingsExchangeDestination(it) }
    composable(route = AppDestinations.Settings.Db.route) { SettingsDbDestination(it) }
    composable(route = AppDestinations.Settings.Scanner.route) { SettingsScannerDestination(it) }
}

/** The operations tab and the operations opened from it. */
fun NavGraphBuilder.operationsGraph() {
    composable(
        route = AppDestinations.Main.Operations.route,
        content = OperationsGraphContents.operations,
    )
    composable(
        route = AppDestinations.Main.Operations.Scanner.route,
        content = OperationsGraphContents.scanner,
    )
    composable(
        route = AppDestinations.Main.Operations.SearchRfid.route,
        content = OperationsGraphContents.searchRfid,
    )
    composable(
        route = AppDestinations.Main.Operations.Printing.getRoute(),
        content = OperationsGraphContents.printing,
    )
}

/** The others tab: data loading and the licence. */
fun NavGraphBuilder.othersGraph() {
    composable(
        route = AppDestinations.Main.Others.route,
        content = OthersGraphContents.others,
    )
    composable(
        route = AppDestinations.Main.Others.Load.route,
        content = OthersGraphContents.loadData,
    )
    composable(
        route = AppDestinations.Main.Others.License.route,
        content = OthersGraphContents.license,
    )
}
