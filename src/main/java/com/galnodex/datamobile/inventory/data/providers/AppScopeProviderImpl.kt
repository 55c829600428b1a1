package com.galnodex.datamobile.inventory.data.providers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** One failing job does not cancel the others. */
class AppScopeProviderImpl : AppScopeProvider {
    override val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
