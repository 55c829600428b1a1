/*
 * Resolves the ResourcesProvider from the Koin scope of the given activity on each call, exposing
 * the lookup as a no-argument function.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.component.provider.ResourcesProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Opts into getKoinScope, which Koin marks as an internal API.
 */
@OptIn(KoinInternalApi::class)
class BaseActivityInjectResourcesProvider(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> ResourcesProvider {
    override fun invoke(): ResourcesProvider {
        return activity.getKoinScope().get<ResourcesProvider>(_qualifier, _parameters)
    }
}
