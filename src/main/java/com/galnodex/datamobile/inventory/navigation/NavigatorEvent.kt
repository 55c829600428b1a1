package com.galnodex.datamobile.inventory.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * What a [Navigator] asks the host's NavController to do; carried out by [NavigationHandler].
 */
sealed class NavigatorEvent {
    /** Go to [navigationData]'s destination with its bundle, using the options from [builder]. */
    class Directions(
        val navigationData: NavigationData,
        val builder: NavOptionsBuilder.() -> Unit,
    ) : NavigatorEvent()

    /** Go back one screen, handing [result] to the screen below under its key. */
    class NavigateUp(val result: NavigatorResult?) : NavigatorEvent()

    /** Pop the back stack down to [route], which stays on it. */
    class PopBackStack(val route: String) : NavigatorEvent()
}
