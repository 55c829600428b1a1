/*
 * Wraps the screen body in a callable object that forwards the stored state, view model,
 * navigation controller and graph to InventSubjectDocScreenContent.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

class InventSubjectDocBodyContent(
    private val screenState: InventSubjectDocScreenState,
    private val viewModel: InventSubjectDocViewModel,
    private val navController: NavHostController,
    private val graph: NavGraph
) {
    /**
     * Must run inside a composition, because it emits the screen content into the caller's
     * composable tree.
     */
    @Composable
    operator fun invoke() {
        InventSubjectDocScreenContent(
            state = screenState,
            model = viewModel,
            controller = navController,
            graph = graph
        )
    }
}
