package com.galnodex.datamobile.inventory.navigation

/**
 * A destination whose screen takes arguments: [getPath] is the raw path and [getRoute] the route
 * the destination is registered under in the graph. The arguments themselves travel in the
 * [NavigationData] bundle that the destination object builds.
 */
abstract class NavigationRoute {
    abstract fun getPath(): String

    abstract fun getRoute(): String
}
