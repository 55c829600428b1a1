/*
 * Defers resolving the AppBackPressedBus until invoke, then fetches it from the Koin scope
 * belonging to the supplied component, with the stored qualifier and parameters.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.core.bus.AppBackPressedBus
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectAppBackPressedBus(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> AppBackPressedBus {
    override fun invoke(): AppBackPressedBus {
        // The lookup is repeated on each invoke, and Koin throws when no matching definition
        // exists.
        return activity.getKoinScope().get<AppBackPressedBus>(_qualifier, _parameters)
    }
}
