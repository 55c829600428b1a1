package com.galnodex.datamobile.inventory.navigation

import androidx.navigation.NavHostController
import androidx.navigation.navOptions

/**
 * Carries out [NavigatorEvent]s on a NavController. A host overrides [onNowhereToGoBack] to leave
 * (e.g. finish its activity) when back is asked on the first screen.
 */
open class NavigationHandler {

    open fun onNowhereToGoBack() {}

    fun handleNavigationEvent(navController: NavHostController, event: NavigatorEvent) {
        when (event) {
            is NavigatorEvent.Directions -> {
                val data = event.navigationData
                // The destination is looked up by its route so that the bundle can be passed as
                // the entry's arguments. An unknown route is ignored.
                val node = navController.graph.findNode(data.destination) ?: return
                navController.navigate(node.id, data.bundle, navOptions(event.builder))
            }

            is NavigatorEvent.NavigateUp -> {
                val previous = navController.previousBackStackEntry
                if (previous == null) {
                    onNowhereToGoBack()
                } else {
                    // The screen below reads the result from its SavedStateHandle under the key.
                    event.result?.let { previous.savedStateHandle[it.key] = it }
                    navController.navigateUp()
                }
            }

            is NavigatorEvent.PopBackStack -> {
                navController.popBackStack(event.route, inclusive = false)
            }
        }
    }
}
