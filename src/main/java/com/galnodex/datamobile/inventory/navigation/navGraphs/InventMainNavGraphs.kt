/*
 * Adds the document list and document creation destinations of the article and subject inventories
 * to an enclosing graph builder, which mainGraph calls. Each route is paired with a lambda from
 * the matching MainGraphContents object.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations

/** The article inventory documents and the new article document. */
fun NavGraphBuilder.inventArticleMainGraph() {
    composable(
        route = AppDestinations.Main.InventArticleDoc.route,
        content = InventArticleMainGraphContents.documents,
    )
    // Each content lambda wraps the entry's SavedStateHandle in a remembered MutableState before
    // passing it to its screen.
    composable(
        route = AppDestinations.Main.InventArticleDoc.Create.route,
        content = InventArticleMainGraphContents.createDoc,
    )
}

/** The subject inventory documents and the new subject document. */
fun NavGraphBuilder.inventSubjectMainGraph() {
    composable(
        route = AppDestinations.Main.InventSubjectDoc.route,
        content = InventSubjectMainGraphContents.documents,
    )
    composable(
        route = AppDestinations.Main.InventSubjectDoc.Create.route,
        content = InventSubjectMainGraphContents.createDoc,
    )
}
