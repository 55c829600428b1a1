package com.galnodex.datamobile.inventory.navigation

import android.os.Bundle

/**
 * Where to go ([destination], a registered route) and with which arguments ([bundle]); the
 * destination reads them back from its back stack entry's arguments.
 */
abstract class NavigationData {
    abstract val destination: String
    abstract var bundle: Bundle

    companion object {
        /**
         * The route a destination is registered under for the given path. Arguments are not part
         * of it: they are passed in the bundle.
         */
        fun buildPath(path: String): String = path
    }
}
