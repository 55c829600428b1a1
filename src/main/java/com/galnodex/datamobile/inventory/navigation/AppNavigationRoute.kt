package com.galnodex.datamobile.inventory.navigation

import android.os.Bundle

/**
 * A destination without arguments: its route is its path, and [data] navigates to it with an
 * empty bundle.
 */
open class AppNavigationRoute(val route: String) {
    val path: String
        get() = route

    fun data(): NavigationData {
        return object : NavigationData() {
            override val destination = route
            override var bundle: Bundle = Bundle()
        }
    }
}
