package com.galnodex.datamobile.inventory.data.providers

import kotlinx.coroutines.CoroutineScope

/** A scope that lives as long as the app, for work no screen owns. */
interface AppScopeProvider {
    val appScope: CoroutineScope
}
