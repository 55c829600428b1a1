/*
 * Looks up the ActivityEventBus in the Koin scope of the given activity, as a function object so
 * the lookup runs only when invoked.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * getKoinScope is marked internal by Koin, so its use must be opted into.
 */
@OptIn(KoinInternalApi::class)
class BaseActivityInjectActivityEventBus(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> ActivityEventBus {
    override fun invoke(): ActivityEventBus {
        return activity.getKoinScope().get<ActivityEventBus>(_qualifier, _parameters)
    }
}
