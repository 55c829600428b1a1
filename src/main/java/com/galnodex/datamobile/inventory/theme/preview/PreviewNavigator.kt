/*
 * Provides a navigator on which every navigation call does nothing, so previewed screens can
 * trigger navigation and stay where they are.
 */
package com.galnodex.datamobile.inventory.theme.preview

import androidx.navigation.NavOptionsBuilder

import com.galnodex.datamobile.inventory.navigation.NavigationData
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorResult

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PreviewNavigator : Navigator {
    /**
     * A new flow is built on each read, and nothing emits into it.
     */
    override val navigationFlow: SharedFlow<NavigatorEvent>
        get() = MutableSharedFlow()

    /**
     * Both arguments are ignored, so the builder lambda is never run and its options have no
     * effect.
     */
    override fun navigate(
        navigationData: NavigationData,
        builder: NavOptionsBuilder.() -> Unit
    ) {
    }

    override fun navigateUp(result: NavigatorResult?) {}

    override fun popBackStack(route: String) {}
}
