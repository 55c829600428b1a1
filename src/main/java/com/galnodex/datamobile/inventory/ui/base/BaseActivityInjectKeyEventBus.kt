/*
 * Resolves the KeyEventBus on demand from the given activity's Koin scope, acting as a producer
 * function that runs the lookup on every invoke.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.component.bus.KeyEventBus
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectKeyEventBus(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> KeyEventBus {
    /**
     * Koin's definition, not this class, controls whether repeated calls share one instance.
     */
    override fun invoke(): KeyEventBus {
        return activity.getKoinScope().get<KeyEventBus>(_qualifier, _parameters)
    }
}
