package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations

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
